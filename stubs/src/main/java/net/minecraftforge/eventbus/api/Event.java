// Stand-in for Forge's class of this name (see README).
package net.minecraftforge.eventbus.api;

public abstract class Event {
    private boolean canceled;

    public boolean isCanceled() {
        return canceled;
    }

    public void setCanceled(boolean canceled) {
        this.canceled = canceled;
    }
}
