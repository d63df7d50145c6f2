/*
 * Fills the rows of R.xml.contact_info with one contact. The contact is looked up by the
 * Contact_User extra or, when storage has none and Contact_Nick is given, built from the intent's
 * extras. Without either, the activity finishes at once. The LBS footer row is kept only for the
 * LBS scene, and then it gets an LbsUserInfo for the username.
 */
package com.norsatec.mm.ui.contact.profile;

import android.os.Bundle;

import com.norsatec.mm.R;
import com.norsatec.mm.data.lbs.LbsUserInfo;
import com.norsatec.mm.model.AccountManager;
import com.norsatec.mm.storage.Contact;
import com.norsatec.mm.ui.base.preference.MMPreference;
import com.norsatec.mm.ui.base.preference.Preference;
import com.norsatec.mm.ui.base.preference.PreferenceItemListener;
import com.norsatec.mm.ui.base.preference.PreferenceScreen;

/**
 * A contact's profile, started with Contact_User and Contact_Scene; a nearby user gets the LBS footer.
 * An account that is no contact shows as the Contact_Nick, Contact_Signature, Contact_Province and
 * Contact_City extras give it.
 */
public class ContactInfoUI extends MMPreference {
    /**
     * Compared with the Contact_Scene extra; a missing extra reads as 0 and hides the footer.
     */
    public static final int SCENE_LBS = 18;
    private static final String FOOTER = "contact_info_lbs_footer";

    @Override
    public int getPreferenceResourceId() {
        return R.xml.contact_info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView runs after super.onCreate because it needs the preference screen built there.
        initView();
    }

    @Override
    protected void initView() {
        String username = getIntent().getStringExtra("Contact_User");
        Contact contact = username == null ? null : AccountManager.getAccountStorage().getContactStorage().getContact(username);
        if (contact == null && getIntent().hasExtra("Contact_Nick")) {
            // The username may be null here when only Contact_Nick was sent.
            contact = new Contact(username);
            contact.field_nickname = getIntent().getStringExtra("Contact_Nick");
            contact.field_signature = getIntent().getStringExtra("Contact_Signature");
            contact.field_province = getIntent().getStringExtra("Contact_Province");
            contact.field_city = getIntent().getStringExtra("Contact_City");
        }
        if (contact == null) {
            finish();
            return;
        }
        setMMTitle(R.string.contact_info_title);
        setBackClickListener(v -> finish());
        PreferenceScreen screen = getPrefScreen();
        // Each key must exist in contact_info: findPreference returns null for an unknown key, and
        // setTitle would then throw.
        screen.findPreference("contact_info_name").setTitle(contact.getDisplayName());
        screen.findPreference("contact_info_nickname").setTitle(getString(R.string.contact_info_nickname, contact.getNickname()));
        screen.findPreference("contact_info_signature").setTitle(getString(R.string.contact_info_signature, contact.getSignature()));
        // The region string takes province then city as its two arguments.
        screen.findPreference("contact_info_region").setTitle(getString(R.string.contact_info_region, contact.getProvince(), contact.getCity()));
        // For example, Contact_Scene 18 keeps the footer and gives it this username, while any
        // other value removes the footer from the shown rows.
        if (getIntent().getIntExtra("Contact_Scene", 0) == SCENE_LBS) {
            ((LbsUserFooterInfoPreference) screen.findPreference(FOOTER)).userInfo = new LbsUserInfo(username);
        } else {
            screen.setPreferenceHidden(FOOTER, true);
        }
    }

    @Override
    public boolean onPreferenceTreeClick(PreferenceItemListener listener, Preference preference) {
        // Row taps and long taps do nothing on this screen.
        return false;
    }

    @Override
    public boolean onPreferenceLongClick(Preference preference) {
        return false;
    }
}
