package com.obdario.wisdomstudy.activity.Exchange;

import android.text.TextUtils;
import android.view.View;

import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.WisdomStudyApp;
import com.obdario.wisdomstudy.adapter.Exchange.ContactsAdapter;
import com.obdario.wisdomstudy.bean.Exchange.ContactData;
import com.obdario.wisdomstudy.utils.ContactsUtils;
import com.obdario.wisdomstudy.utils.PinyinComparator;
import com.obdario.wisdomstudy.view.StickyListHeaders.StickyListHeadersListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * desc：通讯录好友. The phone book, grouped by initial, each contact with an SMS invite that
 * carries the user's invite code. Contacts without a name are left out.
 */
@EActivity(R.layout.activity_contact)
public class ContactActivity extends BaseActivity {

    @ViewById(R.id.activity_contact_lv)
    StickyListHeadersListView listView;

    @Override
    public void doSomethingAfterInjection() {
    }

    @Override
    public void doSomethingAfterViews() {
        setTitle("通讯录好友");
        setNormalNavigationForWhite();
        // MainActivity reads the phone book once at start; read it here if that has not happened.
        List<ContactData> contacts = WisdomStudyApp.getInstance().getContactDatas();
        if (contacts == null) {
            contacts = ContactsUtils.getPhoneInfo3(this);
        }
        List<ContactData> named = new ArrayList<>();
        for (ContactData contact : contacts) {
            if (!TextUtils.isEmpty(contact.getContactName())) {
                contact.setPyContactName(contact.getContactName());
                // A phone-book entry is not known as a user, so it is offered an invite.
                contact.setEach_other_follow(-1);
                named.add(contact);
            }
        }
        Collections.sort(named, new PinyinComparator());
        ContactsAdapter adapter = new ContactsAdapter(this, named.toArray(new ContactData[named.size()]));
        adapter.setInvite_code(WisdomStudyApp.getInstance().preferenceUtils.getInviteCodeSelf());
        listView.setAdapter(adapter);
    }

    @Override
    public void doSomethingOnClick(View view) {
    }
}
