// Stand-in for OssLicensesMenuActivity of play-services-oss-licenses (not served): a plain screen listing the
// libraries of res/raw/third_party_license_metadata (lines "start:length name", pointing into
// res/raw/third_party_licenses) under the title set by setActivityTitle; a tap shows that library's licence.
package com.google.android.gms.oss.licenses;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads both raw resources whole, cuts each licence out of the licence bytes at its metadata
 * line's start and length, skips lines lacking that form, and pairs names with texts by list
 * index.
 */
public class OssLicensesMenuActivity extends Activity {
    private static String activityTitle;

    public static void setActivityTitle(String title) {
        activityTitle = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (activityTitle != null) setTitle(activityTitle);
        byte[] licences = readRaw("third_party_licenses");
        List<String> names = new ArrayList<>();
        List<String> texts = new ArrayList<>();
        for (String line : new String(readRaw("third_party_license_metadata"), StandardCharsets.UTF_8).split("\n")) {
            int colon = line.indexOf(':'), space = line.indexOf(' ');
            if (colon < 0 || space < colon) continue;
            int start = Integer.parseInt(line.substring(0, colon));
            names.add(line.substring(space + 1));
            texts.add(new String(licences, start, Integer.parseInt(line.substring(colon + 1, space)), StandardCharsets.UTF_8));
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, view, position, id) ->
                new AlertDialog.Builder(this).setTitle(names.get(position)).setMessage(texts.get(position)).show());
        setContentView(list);
    }

    private byte[] readRaw(String name) {
        try (InputStream in = getResources().openRawResource(getResources().getIdentifier(name, "raw", getPackageName()))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return out.toByteArray();
        } catch (IOException e) {
            return new byte[0];
        }
    }
}
