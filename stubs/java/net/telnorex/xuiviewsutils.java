// Stand-in for the B4X XUI Views library's utility code module (not served by any registry): the project
// only declares fields of this type, so it has no members.
package net.telnorex;

/**
 * Empty here, while the XUI Views utility module has subs.
 */
public class xuiviewsutils {
}
