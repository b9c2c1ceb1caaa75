/*
 * _process_globals must run before _service_create, because the latter calls _initialize on the
 * provider the former creates and would otherwise meet a null field.
 */
package net.telnorex;

import anywheresoftware.b4a.BA;

/**
 * The starter service: its process globals and its create step, which the launcher runs once per
 * process before any page. The create step opens the local database and loads the colors and fonts
 * the pages use.
 */
public class starter {
public static BA processBA;
public static fileprovider _provider = null;
public static String _process_globals() throws Exception{
_provider = new fileprovider();
return "";
}
public static String _service_create() throws Exception{
// Uses processBA, so that field must be set before this step.
_provider._initialize(processBA);
globalvar._initbd(processBA);
globalvar._initcolors(processBA);
globalvar._initfonts(processBA);
return "";
}
}
