/*
 * Stand-in for NoNonsense-FilePicker (not served): a plain list of the files in a folder, starting
 * at external storage; a folder opens, a file is returned as a file:// Uri.
 */
package com.nononsenseapps.filepicker;

import android.app.ListActivity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.Arrays;

public class FilePickerActivity extends ListActivity {
    public static final String EXTRA_START_PATH = "nononsense.intent.START_PATH";

    private File folder;
    private File[] files;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the start path is read; the library's extras for picking folders or several files
        // have no effect here, so a single file is always returned.
        String start = getIntent().getStringExtra(EXTRA_START_PATH);
        show(start == null ? Environment.getExternalStorageDirectory() : new File(start));
    }

    private void show(File folder) {
        this.folder = folder;
        File[] listed = folder.listFiles();
        files = listed == null ? new File[0] : listed;
        Arrays.sort(files);
        String[] names = new String[files.length];
        for (int i = 0; i < files.length; i++) {
            names[i] = files[i].isDirectory() ? files[i].getName() + "/" : files[i].getName();
        }
        setTitle(folder.getPath());
        setListAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }

    @Override
    protected void onListItemClick(ListView list, View view, int position, long id) {
        File picked = files[position];
        if (picked.isDirectory()) {
            show(picked);
        } else {
            setResult(RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        File parent = folder.getParentFile();
        if (parent != null && parent.canRead()) {
            show(parent);
        } else {
            super.onBackPressed();
        }
    }
}
