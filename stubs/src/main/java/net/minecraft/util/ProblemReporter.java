// Stand-in for the game's class of this name (see README).
package net.minecraft.util;

public interface ProblemReporter {
    ProblemReporter DISCARDING = new ProblemReporter() { };
}
