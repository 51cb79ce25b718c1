// Stand-in for the game's class of this name (see README).
package net.minecraft.client.gui.components;

public class EditBox {
    private String value = "";
    private int maxLength = 32;

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
        setValue(value);
    }

    /** Text past the maximum length is cut off. */
    public void setValue(String value) {
        this.value = value.length() > maxLength ? value.substring(0, maxLength) : value;
    }

    public String getValue() {
        return value;
    }
}
