/*
 * Lists an appointment's contacts one text row each, and after closing passes the chosen contact's
 * mobile number to a listener. Contacts may be bound before or after the dialog is created:
 * onCreate and bindContacts both call showContacts, which returns early until the list view
 * exists. Row positions match the contacts list, which onItemClick relies on to pick the number.
 */
package com.dalmevex.ui.win.dialog.order;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dalmevex.R;
import com.dalmevex.net.res.order.ContactsRes;

import java.util.ArrayList;
import java.util.List;

import modulebase.ui.win.dialog.MBaseDialog;

/**
 * 联系患者：列出预约单的联系人，点选后拨打
 */
public class ContactPatientsDialog extends MBaseDialog implements AdapterView.OnItemClickListener {
    private ListView contactsLv;
    private List<ContactsRes> contacts = new ArrayList<>();
    private OnContactPatListener listener;

    public ContactPatientsDialog(Context context) {
        super(context, R.style.WaitingDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mnurse_dialog_contact_patients);
        contactsLv = (ListView) findViewById(R.id.contacts_lv);
        contactsLv.setOnItemClickListener(this);
        findViewById(R.id.cancel_tv).setOnClickListener(this);
        showContacts();
    }

    public void setOnContactPatListener(OnContactPatListener listener) {
        this.listener = listener;
    }

    public void bindContacts(List<ContactsRes> contacts) {
        // Null becomes an empty list, so showContacts and onItemClick never iterate or index null.
        this.contacts = contacts == null ? new ArrayList<ContactsRes>() : contacts;
        showContacts();
    }

    private void showContacts() {
        if (contactsLv == null) {
            return;
        }
        List<String> rows = new ArrayList<>();
        for (ContactsRes contact : contacts) {
            // The relation is wrapped in full-width parentheses only when present; a null name or
            // mobile prints as the text null.
            String relation = contact.relation == null ? "" : "（" + contact.relation + "）";
            rows.add(contact.name + relation + "  " + contact.mobile);
        }
        // A new adapter on each call replaces the old rows.
        contactsLv.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, rows));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        dismiss();
        if (listener != null) {
            listener.onContactPat(contacts.get(position).mobile);
        }
    }

    @Override
    public void onClick(View v) {
        // The cancel button just closes the dialog without notifying the listener.
        dismiss();
    }

    public interface OnContactPatListener {
        void onContactPat(String telNumber);
    }
}
