/*
 * Lists phone numbers with their contact names once READ_CONTACTS is granted. onCreate either
 * loads at once or asks for the permission, and onRequestPermissionsResult loads if the answer is
 * a grant. initData turns each Phone row into a name/number map for a SimpleAdapter and hides
 * tv_meitu only when at least one row was read.
 */
package gugu.com.dingzengbao.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import gugu.com.dingzengbao.R;
import gugu.com.dingzengbao.base.BaseActivity;

/**
 * 通讯录: the phone's contacts, one row per number with the contact's name, read through the ContentResolver.
 */
public class AddressBookActivity extends BaseActivity {
    private ListView listview;
    private ImageView tv_meitu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_stair_team);
        changeTitleText("通讯录");
        listview = (ListView) findViewById(R.id.listview);
        tv_meitu = (ImageView) findViewById(R.id.tv_meitu);
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            initData();
        } else {
            // If the user refuses, nothing loads, so the list stays empty and tv_meitu stays
            // visible.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults is empty when the request is cancelled, which is why its length is checked
        // before reading index 0.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            initData();
        }
    }

    private void initData() {
        // Rows come sorted by display name, and a contact with two numbers yields two rows.
        Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone._ID,
                        ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                        ContactsContract.CommonDataKinds.Phone.NUMBER},
                null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
        if (cursor == null) {
            return;
        }
        List<Map<String, String>> rows = new ArrayList<>();
        while (cursor.moveToNext()) {
            Map<String, String> row = new HashMap<>();
            // Indexes 1 and 2 follow the projection order above, with _ID at 0, so reordering the
            // projection means changing these indexes too.
            row.put("name", cursor.getString(1));
            row.put("number", cursor.getString(2));
            rows.add(row);
        }
        cursor.close();
        if (rows.size() > 0) {
            listview.setAdapter(new SimpleAdapter(this, rows, R.layout.rokerage_ranking_item,
                    new String[]{"name", "number"}, new int[]{R.id.textView, R.id.textView2}));
            tv_meitu.setVisibility(View.GONE);
        }
    }
}
