/*
 * Posted by SettingActivity once the avatar is saved, carrying the new file URL.
 */
package co.telnofen.bxsdkdemo.ui.event;

public class EditAvatarSucEvent {
    public String avatar;

    public EditAvatarSucEvent(String avatar) {
        this.avatar = avatar;
    }
}
