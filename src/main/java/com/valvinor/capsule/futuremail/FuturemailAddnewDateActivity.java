/*
 * Lets the user pick the delivery date for a new futuremail and saves it as a yyyy-MM-dd string
 * under default_futuremail_date in the ConfigInfo preferences. onCreate first fills the DatePicker
 * from any saved string. It then limits the range to between ten days and ten years plus ten days
 * from now. The done button reads the picker back, formats it the same way, stores it and closes
 * the page, so reopening the page shows the last choice.
 */
package com.valvinor.capsule.futuremail;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;
import android.widget.DatePicker;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.valvinor.capsule.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

/*
 * 创建慢递之初定接收时间
 */
public class FuturemailAddnewDateActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_futuremail_addnew_date);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        // 顶部控件
        Toolbar toolbar = findViewById(R.id.toolbar);
        // 工具栏
        setSupportActionBar(toolbar);
        // 隐藏默认标题
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(false);
        // 标题栏返回
        toolbar.setNavigationOnClickListener(view -> onBackPressed());

        // 日期选择器控件
        DatePicker datePicker = findViewById(R.id.futuremail_addnew_date_picker);
        // 数据存储器
        SharedPreferences sharedPreferences = getSharedPreferences("ConfigInfo", Context.MODE_PRIVATE);
        // 之前是否存储有默认时间数据
        String date = sharedPreferences.getString("default_futuremail_date", "");
        // A blank saved value means no date was chosen yet, and the picker then keeps its own
        // default date.
        if (!Objects.requireNonNull(date).trim().isEmpty()) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            try {
                // The pattern must match the one used when saving below; a string that fails to
                // parse is only logged and the picker keeps its default.
                Date d = format.parse(date);
                Calendar cal = Calendar.getInstance();
                cal.setTime(d);
                // Calendar.MONTH is zero-based, as DatePicker expects, so no offset is added; the
                // null listener means the choice is only read back when the done button is
                // pressed.
                datePicker.init(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH), null);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // 可选范围
        AtomicReference<Calendar> calendar = new AtomicReference<>(Calendar.getInstance());
        calendar.get().add(Calendar.DATE, 10);
        long minDate = calendar.get().getTimeInMillis();
        // The years are added on top of the already shifted date. If today is the 1st of a month,
        // the minimum is the 11th and the maximum is the 11th of that month ten years on.
        calendar.get().add(Calendar.YEAR, 10);
        long maxDate = calendar.get().getTimeInMillis();
        datePicker.setMinDate(minDate);
        datePicker.setMaxDate(maxDate);

        // 选好啦
        Button dateDoneButton = findViewById(R.id.futuremail_addnew_date_done_button);
        dateDoneButton.setOnClickListener(v -> {
            int year = datePicker.getYear();
            int month = datePicker.getMonth();
            int day = datePicker.getDayOfMonth();
            // A fresh Calendar drops the offsets added for the range; only year, month and day are
            // then overwritten, and the format ignores the time of day.
            calendar.set(Calendar.getInstance());
            // 要把判断的日期传到上一层，那么先要取得对应的传过去
            calendar.get().set(Calendar.YEAR, year);
            calendar.get().set(Calendar.MONTH, month);
            calendar.get().set(Calendar.DAY_OF_MONTH, day);
            // 转化为要存储的方式
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            // 数据存储操作
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("default_futuremail_date", simpleDateFormat.format(calendar.get().getTime()));
            editor.apply();
            finish();
        });
    }
}
