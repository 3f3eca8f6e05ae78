/*
 * Hosts the home tab where a user reaches a time capsule by typing its key, scanning a QR code or
 * tapping the banner, and where a new capsule can be created. A typed key must be exactly five
 * groups of four digits joined by hyphens, while scanned text only has to contain such a key
 * somewhere. Both of these paths end in startCapsule, which hands the key to the details screen
 * under the extra "KEY". Scanning first passes through a camera-permission launcher, and both
 * launchers are registered in onViewCreated, before any click can launch them.
 */
package com.valvinor.capsule.view.home;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.valvinor.capsule.databinding.FragmentHomeCapsuleBinding;
import com.valvinor.capsule.util.EdgeToEdgeUtils;
import com.valvinor.capsule.view.base.BaseFragment;
import com.valvinor.capsule.view.capsule.CapsuleCreateActivity;
import com.valvinor.capsule.view.capsule.CapsuleDetailsActivity;
import com.valvinor.capsule.view.zxinglibrary.android.CaptureActivity;
import com.valvinor.capsule.view.zxinglibrary.bean.ZxingConfig;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Home Fragment
 * 时光胶囊所在页面
 */
public class CapsuleFragment extends BaseFragment {
    private final String TAG = "HomeCapsule";

    /**
     * Set in onCreateView and cleared in onDestroyView, so view code may only touch it between
     * those two callbacks.
     */
    private FragmentHomeCapsuleBinding binding;

    /**
     * Holds the text last submitted from the search box; each search action overwrites it, even
     * when validation then rejects it.
     */
    private String mCapsuleKey;

    /**
     * Opens the scanner screen and receives its result in the callback set by initScanLauncher.
     */
    private ActivityResultLauncher<Intent> scanLauncher;
    /**
     * Asks for the camera permission; its callback starts the scan only when the permission is
     * granted.
     */
    private ActivityResultLauncher<String> requestPermissionLauncher;

    private Activity mActivity;
    private Context mContext;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Cached here so the listeners can use the host activity and context later; onDetach
        // clears mActivity again.
        mActivity = getActivity();
        mContext = requireContext();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentHomeCapsuleBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view,
                              @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.d(TAG, "onViewCreated");

        EdgeToEdgeUtils.setupAppBar(mActivity, binding.appBarLayout, binding.toolbar);

        // 初始化ActivityLauncher
        initScanLauncher();
        // Launchers must be registered before the fragment is started, which holds here because
        // onViewCreated runs before onStart.
        initRequestPermissionLauncher();

        // 功能：打开测试时光胶囊
        binding.banner.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, CapsuleDetailsActivity.class);
            // Opens the details screen with a fixed sample key instead of one the user entered.
            intent.putExtra("KEY", "0000-0000-0000-0000-0000");
            startActivity(intent);
        });

        // 功能：搜索框输入回车事件监听
        binding.searchInput.setOnEditorActionListener((v, actionId, event) -> {
            // Only the keyboard's search action is handled; returning false for any other action
            // leaves it to default handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                mCapsuleKey = binding.searchInput.getText().toString();

                // 判断输入框是否为空
                if (mCapsuleKey.trim().isEmpty()) {
                    showStandardDialog("请输入时光密钥，格式如：\n0000-0000-0000-0000-0000")
                            .show();
                    return true;
                }

                // 匹配是否符合时光密钥规范
                if (mCapsuleKey.matches("^[0-9]{4}-[0-9]{4}-[0-9]{4}-[0-9]{4}-[0-9]{4}$")) {
                    startCapsule(mCapsuleKey);
                } else {
                    showStandardDialog("输入的时光密钥格式不正确，" +
                            "正确格式如：\n" +
                            "0000-0000-0000-0000-0000").show();
                }
                // Returning true consumes the search action whether the key was accepted or not.
                return true;
            }
            return false;
        });

        // 功能：启动扫码
        binding.searchScan.setOnClickListener(v -> {
            // 检查权限（相机权限）仅需检查一次权限
            if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                // Without the camera permission the request launcher asks for it and its callback
                // starts the scan; with it, scanning starts at once.
                requestPermissionLauncher.launch(Manifest.permission.CAMERA);
            } else {
                startScan();
            }
        });

        // 功能：创建新的时光胶囊
        binding.addnew.setOnClickListener(v -> {
            // The create screen is opened with no extras.
            Intent intent = new Intent(mContext, CapsuleCreateActivity.class);
            startActivity(intent);
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.d(TAG, "onDestroyView");
        // Dropping the binding lets the old view tree be freed while the fragment instance itself
        // stays alive, for example on the back stack.
        binding = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.d(TAG, "onDetach");
        mActivity = null;
    }


    ////////////////////////////////////////////////////////////////////////////
    // 权限相关
    ////////////////////////////////////////////////////////////////////////////
    private void initScanLauncher() {
        // Only a RESULT_OK result carrying data is handled; a cancelled scan or a result without
        // data shows no dialog.
        scanLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Intent data = result.getData();
                        if (data != null) {
                            // The decoded text is read from the "codedContent" extra; a null or
                            // empty value leads to the empty-content dialog.
                            String content = data.getStringExtra("codedContent");
                            Log.d(TAG, "扫描结果为: " + content);
                            if (content != null && !content.isEmpty()) {
                                // 提取至时光密钥格式
                                Pattern pattern = Pattern.compile("\\d{4}-\\d{4}-\\d{4}-\\d{4}-\\d{4}");
                                // Unlike the anchored check on typed input, find() accepts a key
                                // anywhere in the text, so "id:1234-5678-9012-3456-7890?x" yields
                                // "1234-5678-9012-3456-7890", and only the first match is used.
                                Matcher matcher = pattern.matcher(content);

                                // 跳转至胶囊
                                if (matcher.find()) {
                                    startCapsule(matcher.group());
                                } else {
                                    showStandardDialog("探险家，这好像不是时间胶囊的二维码...").show();
                                }
                            } else {
                                showStandardDialog("二维码内容为空！").show();
                            }
                        }
                    }
                }
        );
    }

    private void initRequestPermissionLauncher() {
        requestPermissionLauncher = registerForActivityResult(
                new ActivityResultContracts.RequestPermission(),
                result -> {
                    // The boolean result is true only when the user granted the camera permission.
                    if (result) {
                        startScan();
                    } else {
                        showToast("相机权限被拒绝");
                    }
                }
        );
    }

    ////////////////////////////////////////////////////////////////////////////
    // 跳转相关
    ////////////////////////////////////////////////////////////////////////////
    private void startScan() {
        // 配置跳转
        Intent intent = new Intent(mContext, CaptureActivity.class);
        ZxingConfig zxingConfig = new ZxingConfig();
        zxingConfig.setShake(false);// 是否震动
        zxingConfig.setDecodeBarCode(false);// 是否扫描条形码
        zxingConfig.setFullScreenScan(true);// 是否全屏扫描
        // The configured object travels to the scanner inside the intent under the extra name
        // "zxingConfig".
        intent.putExtra("zxingConfig", zxingConfig);
        // The scanner's result comes back to the callback registered in initScanLauncher.
        scanLauncher.launch(intent);
    }

    /**
     * 跳转时光胶囊详情页
     * @param key 时光密钥
     */
    private void startCapsule(String key){
        // Both the search box and the scan result end here, and the key is passed on unchanged
        // under "KEY".
        Intent intent = new Intent(mContext, CapsuleDetailsActivity.class);
        intent.putExtra("KEY", key);
        startActivity(intent);
    }
}
