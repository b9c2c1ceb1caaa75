// Stand-in for the B4A runtime's RingtoneManager wrapper (not served by any registry): the project only
// creates one and calls none of its members.
package anywheresoftware.b4a.phone;

/**
 * Has no members, unlike B4A's RingtoneManager, which can show the ringtone picker.
 */
public class RingtoneManagerWrapper {
}
