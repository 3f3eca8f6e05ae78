/*
 * Collects the recipient's name, phone number and address plus a free-text note for a new
 * futuremail. The three recipient fields go into the ConfigInfo preferences under
 * default_futuremail_to_* keys, while the note is written to a private internal file. onCreate
 * binds the inputs and wires the done button to save all four and close the page. onStart fills
 * the inputs from the stored values once, so the next visit starts with the previous entries.
 */
package com.valvinor.capsule.futuremail;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.valvinor.capsule.R;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Objects;

/*
 * 创建慢递之规定接收人信息
 */
public class FuturemailAddnewToInfoActivity extends AppCompatActivity {

    // 输入框组件
    private EditText toNameInput;
    private EditText toPhoneNumberInput;
    private EditText toAddressInput;
    /**
     * The note box is filled from and saved to FILENAME rather than the preferences.
     */
    private EditText notesInput;
    // 调试标识
    private final String TAG = "创建慢递";
    // 文件名
    private final String FILENAME = "futuremail_notes.txt";
    // 是否已读取过存储的数据
    private boolean storedValuesLoaded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_futuremail_addnew_to_info);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
        Log.d(TAG, "准备就绪：onCreate()");

        // 顶部控件
        Toolbar toolbar = findViewById(R.id.toolbar);
        // 工具栏
        setSupportActionBar(toolbar);
        // 隐藏默认标题
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(false);
        // 标题栏返回
        toolbar.setNavigationOnClickListener(view -> onBackPressed());

        // 输入框
        toNameInput = findViewById(R.id.futuremail_addnew_to_info_name_input);
        toPhoneNumberInput = findViewById(R.id.futuremail_addnew_to_info_phonenumber_input);
        toAddressInput = findViewById(R.id.futuremail_addnew_to_info_address_input);
        notesInput = findViewById(R.id.futuremail_addnew_to_info_notes_input);
        // 保存信息按钮
        Button doneButton = findViewById(R.id.futuremail_addnew_to_info_done_button);
        doneButton.setOnClickListener(view -> {
            // 数据存储器
            SharedPreferences sharedPreferences = getSharedPreferences("ConfigInfo", Context.MODE_PRIVATE);
            // 存储用户输入
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("default_futuremail_to_name", toNameInput.getText().toString());
            editor.putString("default_futuremail_to_phonenumber", toPhoneNumberInput.getText().toString());
            editor.putString("default_futuremail_to_address", toAddressInput.getText().toString());
            editor.apply();
            // The preferences are applied asynchronously, while the note is written synchronously
            // here before finish closes the page.
            SaveToFile();
            finish();
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.d(TAG, "准备就绪：onStart()");
        if (storedValuesLoaded) {
            return;
        }
        storedValuesLoaded = true;
        // 数据存储器
        SharedPreferences sharedPreferences = getSharedPreferences("ConfigInfo", Context.MODE_PRIVATE);
        // 之前是否存储有默认数据
        String toNameInputString = sharedPreferences.getString("default_futuremail_to_name", "");
        String toPhoneNumberInputString = sharedPreferences.getString("default_futuremail_to_phonenumber", "");
        // Keys that were never saved give empty strings, so a first visit shows empty fields.
        String toAddressInputString = sharedPreferences.getString("default_futuremail_to_address", "");

        // 输入对应信息
        toNameInput.setText(toNameInputString);
        toPhoneNumberInput.setText(toPhoneNumberInputString);
        toAddressInput.setText(toAddressInputString);
        // 读取对应的数据
        LoadFromFile();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "准备清理：onStart()");
    }

    // 保存记事本
    private void SaveToFile() {
        // MODE_PRIVATE replaces any earlier content, so the file only holds the latest note; the
        // bytes use the platform default charset, the same one LoadFromFile decodes with.
        try (FileOutputStream outputStream = openFileOutput(FILENAME, Context.MODE_PRIVATE)) {
            outputStream.write(notesInput.getText().toString().getBytes());
        } catch (IOException e) {
            e.printStackTrace();
            Log.e(TAG, "SaveToFile: 失败");
        }
    }

    // 读取记事本
    private void LoadFromFile() {
        // On a first visit the file does not exist yet; openFileInput then throws
        // FileNotFoundException, an IOException, which is logged and leaves the note box empty.
        try (FileInputStream inputStream = openFileInput(FILENAME)) {
            // 读取文件
            byte[] buffer = new byte[inputStream.available()]; // 读取用的数组
            inputStream.read(buffer); // 内容读取
            String note = new String(buffer); // 读取内容
            notesInput.setText(note);
        } catch (IOException e) {
            e.printStackTrace();
            Log.e(TAG, "loadFromFile: 失败");
        }
    }
}
