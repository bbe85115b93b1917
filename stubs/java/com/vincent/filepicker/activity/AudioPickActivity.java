// Stand-in for the file picker's AudioPickActivity (no media store or recorder here): lists the
// audio files under the app's external Music dir, newest first. With "MaxNumber" 1 a tap returns
// that file; otherwise the ticked files (up to MaxNumber) return on "确定". The result is an
// ArrayList<AudioFile> in the "ResultPickAudio" extra. "IsNeedRecorder" is not supported.
package com.vincent.filepicker.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.vincent.filepicker.filter.entity.AudioFile;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class AudioPickActivity extends Activity {

    private static final String EXTRA_MAX_NUMBER = "MaxNumber";
    private static final String EXTRA_RESULT = "ResultPickAudio";
    private static final String[] AUDIO_EXTENSIONS = {".mp3", ".m4a", ".amr", ".wav", ".aac", ".ogg"};

    private final List<File> files = new ArrayList<>();
    private ListView listView;
    private Button confirmButton;
    private int maxNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        maxNumber = Math.max(1, getIntent().getIntExtra(EXTRA_MAX_NUMBER, 9));
        boolean single = maxNumber == 1;

        File musicDir = getExternalFilesDir(Environment.DIRECTORY_MUSIC);
        File[] children = musicDir == null ? null : musicDir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isFile() && isAudio(child.getName())) {
                    files.add(child);
                }
            }
        }
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        List<String> names = new ArrayList<>();
        for (File file : files) {
            names.add(file.getName());
        }

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(files.isEmpty() ? "没有找到音频" : "选择音频");
        title.setPadding(32, 32, 32, 32);
        root.addView(title);

        listView = new ListView(this);
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        if (single) {
            listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ArrayList<AudioFile> result = new ArrayList<>();
                    // Only the path is filled in here, while the library's AudioFile, read from
                    // the media store, also carries the file's name, size and duration.
                    result.add(new AudioFile(files.get(position).getAbsolutePath()));
                    finishWith(result);
                }
            });
        } else {
            listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
            listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (checkedFiles().size() > maxNumber) {
                        listView.setItemChecked(position, false);
                        Toast.makeText(AudioPickActivity.this, "最多只能选择" + maxNumber + "个", Toast.LENGTH_SHORT).show();
                    }
                    updateConfirm();
                }
            });
            confirmButton = new Button(this);
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finishWith(checkedFiles());
                }
            });
            root.addView(confirmButton);
            updateConfirm();
        }
        setContentView(root);
    }

    private static boolean isAudio(String name) {
        String lower = name.toLowerCase(Locale.ROOT);
        for (String extension : AUDIO_EXTENSIONS) {
            if (lower.endsWith(extension)) {
                return true;
            }
        }
        return false;
    }

    private ArrayList<AudioFile> checkedFiles() {
        ArrayList<AudioFile> result = new ArrayList<>();
        SparseBooleanArray checked = listView.getCheckedItemPositions();
        for (int i = 0; i < files.size(); i++) {
            if (checked != null && checked.get(i)) {
                result.add(new AudioFile(files.get(i).getAbsolutePath()));
            }
        }
        return result;
    }

    private void updateConfirm() {
        int selected = checkedFiles().size();
        confirmButton.setText("确定(" + selected + "/" + maxNumber + ")");
        confirmButton.setEnabled(selected > 0);
    }

    private void finishWith(ArrayList<AudioFile> picked) {
        Intent data = new Intent();
        data.putParcelableArrayListExtra(EXTRA_RESULT, picked);
        setResult(RESULT_OK, data);
        finish();
    }
}
