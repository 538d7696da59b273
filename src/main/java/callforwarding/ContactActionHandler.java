/*
 * Decides what happens when the user calls a contact: dial at once, or first warn that the contact
 * is busy. When presence notifications are on and the contact is in one of the busy states, a
 * dialog offers to call anyway, cancel, or be told later. The last option either starts a service
 * that checks the member's availability or schedules an alarm for the end of the absence.
 */
package callforwarding;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obnefen.telenor.puremobile.R;
import com.obnefen.telenor.puremobile.mgw.MgwModel;
import com.obnefen.telenor.puremobile.notification.CheckIfMemberIsAvailableService;
import com.obnefen.telenor.puremobile.notification.NotificationUtil;

import presence.PresenceIconProvider;

public class ContactActionHandler {

    /**
     * The number travels to the service as the "pniNumber" extra.
     */
    private void startCheckService(Context context, String pniNumber) {
        Intent intent = new Intent(context, CheckIfMemberIsAvailableService.class);
        intent.putExtra("pniNumber", pniNumber);
        context.startService(intent);
    }

    public void requestCheck(Context context, String pniNumber) {
        startCheckService(context, pniNumber);
    }

    public void handleMember(final Context context, final com.obnefen.telenor.puremobile.mgw.Contact contact) {
        // Uses the contact's own address as the number to dial.
        handleMemberWithNumber(context, contact, contact.address);
    }

    public void handleMemberWithNumber(final Context context, final com.obnefen.telenor.puremobile.mgw.Contact contact,
                                       final String number) {
        // With presence notifications off, presence is ignored and the number is dialled straight
        // away.
        if (!MgwModel.getInstance().hasPresenceNotification()) {
            CallManager.getInstance().callNumber(context, number);
            return;
        }
        switch (contact.presence) {
            case LUNCH_HHMM:
            case BUSY_HHMM:
            case APPOINTMENT_IN_CALENDAR:
            case BUSY:
                showBusyDialog(context, contact, number);
                return;
            default:
                CallManager.getInstance().callNumber(context, number);
        }
    }

    private void showBusyDialog(final Context context, final com.obnefen.telenor.puremobile.mgw.Contact contact,
                                final String number) {
        final Dialog dialog = new Dialog(context);
        View dialogContentView = View.inflate(context, R.layout.busy_dialog, null);

        final Button callButton = (Button) dialogContentView.findViewById(R.id.callButton);
        final Button cancelButton = (Button) dialogContentView.findViewById(R.id.cancelButton);
        final Button busyButton = (Button) dialogContentView.findViewById(R.id.busyButton);

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // One listener serves all three buttons and tells them apart by view id.
                if (view.getId() == callButton.getId()) {
                    CallManager.getInstance().callNumber(context, number);
                    dialog.dismiss();
                } else if (view.getId() == cancelButton.getId()) {
                    dialog.cancel();
                } else if (view.getId() == busyButton.getId()) {
                    // For plain BUSY the check service is started with the contact's address
                    // rather than the dialled number. The timed states schedule an alarm at
                    // absenceEnd instead.
                    if (contact.presence == com.obnefen.telenor.puremobile.mgw.Contact.PresenceState.BUSY) {
                        startCheckService(context, contact.address);
                    } else {
                        NotificationUtil.scheduleAlarm(context, contact.absenceEnd, contact);
                    }
                    dialog.dismiss();
                }
            }
        };
        callButton.setOnClickListener(listener);
        cancelButton.setOnClickListener(listener);
        busyButton.setOnClickListener(listener);

        TextView busyState = (TextView) dialogContentView.findViewById(R.id.busyStateText);

        String busyStateText;

        // BUSY shows only the name, while the other states also show the formatted absence end.
        // Placeholders are replaced as literal text, so "%%s1" and "%%s2" are separate tokens
        // filled one after the other.
        if (contact.presence == com.obnefen.telenor.puremobile.mgw.Contact.PresenceState.BUSY) {
            busyStateText = context.getString(R.string.contact_busy).replace("%%s", contact.fullName);
        } else {
            busyStateText = context.getString(R.string.contact_busy_until).replace("%%s1", contact.fullName).replace("%%s2", PresenceIconProvider.formatExpiry(context, contact.absenceEnd));
        }

        busyState.setText(busyStateText);

        String title = context.getString(R.string.contact_call_title).replace("%%s", contact.fullName);
        dialog.setTitle(title);
        dialog.setContentView(dialogContentView);
        dialog.show();
    }
}
