package ij;

/**
 * I() returns the long value, and j() returns the a_2 attached to it.
 */
public interface e_2 extends Comparable<e_2> {
    long I();

    a_2 j();
}
