/*
 * Posted by SettingActivity right after BmobUser.logOut, before it closes.
 */
package co.telnofen.bxsdkdemo.ui.event;

public class LogoutSucEvent {
}
