// Stand-in for the B4X DateUtils library module b4a.example.dateutils (not served by any registry): the
// project only declares fields of this type and calls none of its subs.
package b4a.example;

/**
 * Empty here, while the B4X DateUtils module has subs.
 */
public class dateutils {
}
