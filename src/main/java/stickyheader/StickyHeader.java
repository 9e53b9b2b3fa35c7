package stickyheader;

/**
 * The header that sticks at the top of a list for a row.
 */
public interface StickyHeader {
}
