/*
 * Gates the search screen behind the read-external-storage permission. onCreate either asks for
 * the permission or, if it is already held, relaunches its own intent aimed at SearchFilesActivity
 * and closes. The permission callback launches the search screen only on a grant, and closes in
 * every case.
 */
package com.calroza.jkyhds.search.delegate;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import androidx.core.content.ContextCompat;

import com.calroza.jkyhds.activity.SearchFilesActivity;

/**
 * Asks for storage read permission, then forwards its own intent to SearchFilesActivity and
 * closes.
 */
public class FileSearcherDelegateActivity extends AppCompatActivity {
    private void checkPermission(){
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Request code 888 must match the check in onRequestPermissionsResult; the activity
            // stays open until that callback arrives.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 888);
        }else{
            // setClass only retargets the intent, so its action and extras reach the search screen
            // unchanged.
            startActivity(getIntent().setClass(this,SearchFilesActivity.class));
            finish();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        checkPermission();
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode==888 && grantResults.length>0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startActivity(getIntent().setClass(this, SearchFilesActivity.class));
        }
        // Runs on denial or an empty result array too, so a refused request just closes.
        finish();
    }
}
