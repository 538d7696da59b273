package binding;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.obnefen.telenor.puremobile.R;
import com.obnefen.telenor.puremobile.mgw.Member;
import com.obnefen.telenor.puremobile.mgw.MemberGroup;
import com.obnefen.telenor.puremobile.mgw.MgwModel;

import callforwarding.PhoneNumberFormatter;

/**
 * Whether calls to a hunting plan reach the user, and the plan as a row of the plan list or as the head of
 * the plan's member page shows it.
 */
public class MemberStateBinder {

    private final MemberGroup plan;
    private boolean active;

    public MemberStateBinder(MemberGroup plan) {
        this.plan = plan;
        String ownNumber = MgwModel.getInstance().getStatus().getNumber();
        for (Object each : plan.members) {
            Member member = (Member) each;
            if (member.address.equals(ownNumber)) {
                active = member.isActive();
                break;
            }
        }
    }

    /** True when the user is a member of the plan and takes its calls. */
    public boolean isActive() {
        return active;
    }

    /** Shows the plan's name and number, and on a plan row sets its switch to the user's state. */
    public void bind(View view) {
        ((TextView) view.findViewById(R.id.name)).setText(plan.label);
        ((TextView) view.findViewById(R.id.number)).setText(PhoneNumberFormatter.format(plan.name));
        CompoundButton toggle = (CompoundButton) view.findViewById(R.id.active_toggle);
        if (toggle != null) {
            toggle.setChecked(active);
        }
    }
}
