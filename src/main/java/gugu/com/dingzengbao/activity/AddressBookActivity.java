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
import android.widget.SimpleCursorAdapter;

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
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            initData();
        }
    }

    private void initData() {
        Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone._ID,
                        ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                        ContactsContract.CommonDataKinds.Phone.NUMBER},
                null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
        if (cursor != null && cursor.getCount() > 0) {
            listview.setAdapter(new SimpleCursorAdapter(this, R.layout.rokerage_ranking_item, cursor,
                    new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
                    new int[]{R.id.textView, R.id.textView2}, 0));
            tv_meitu.setVisibility(View.GONE);
        }
    }
}
