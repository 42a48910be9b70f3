/*
 * Two public fields and no methods; PrefsUtils stores lists of these as JSON.
 */
package notifications;

/** A notification saved on the device: the id of the item it is about and its type. */
public class NotificationItem {
    public String targetId;
    public String notificationType;
}
