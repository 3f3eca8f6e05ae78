/*
 * Shows the profile summary from the shared UserAccountViewModel and sends each row's tap to its
 * edit screen through Navigation. Changing the avatar chains two activity-result launchers. The
 * first takes the gallery pick and starts a square uCrop crop into a new cache file; the second
 * takes the crop result and passes the file path to updateAvatar with a progress dialog open. The
 * updateComplete observer then closes the dialog, reports success or the error message, and resets
 * the shared result.
 */
package com.valvinor.capsule.view.my.info;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.valvinor.capsule.R;
import com.valvinor.capsule.databinding.FragmentMyInfoBinding;
import com.valvinor.capsule.util.DipPx;
import com.valvinor.capsule.util.EdgeToEdgeUtils;
import com.valvinor.capsule.view.base.BaseFragment;
import com.valvinor.capsule.viewmodel.UserAccountViewModel;
import com.yalantis.ucrop.UCrop;

import java.io.File;

public class MyInfoFragment extends BaseFragment {

    private final String TAG = "MyInfoFragment";

    private Activity mActivity;
    private Context mContext;
    private FragmentMyInfoBinding binding;
    private ActivityResultLauncher<Intent> imagePickerLauncher;
    private ActivityResultLauncher<Intent> cropImageLauncher;
    private UserAccountViewModel viewModel;
    /**
     * Avatar URL from the latest profile emission, passed straight to showAvatar.
     */
    private String mAvatarUrl;
    /**
     * Crop destination, replaced on every successful pick before the crop screen is launched.
     */
    private Uri mNewImageUri;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        Log.d(TAG, "onAttach");
        mActivity = getActivity();
        // Kept for the dp-to-px conversion in showAvatar.
        mContext = requireContext();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");

        //获取ViewModel
        viewModel = new ViewModelProvider(requireActivity()).get(UserAccountViewModel.class);

        //初始化图片选择的 ActivityResultLauncher
        imagePickerLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    // A cancelled pick, or a result without data, ends here with nothing done.
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Intent data = result.getData();
                        if (data != null) {
                            //获取选中的图片的URI
                            Uri imageUri = data.getData();
                            if (imageUri != null) {
                                Log.d(TAG, "图片：imagePickerLauncher URI: " + imageUri);
                                //创建一个新的Uri，用于保存裁剪后的图片
                                File cacheDir = requireContext().getCacheDir();
                                // The millisecond timestamp gives every crop its own file name in
                                // the app cache, so earlier outputs are not overwritten.
                                mNewImageUri = Uri.fromFile(new File(cacheDir, "cropped_image_" + System.currentTimeMillis() + ".jpg"));

                                //使用UCrop库进行裁剪
                                UCrop.Options options = new UCrop.Options();
                                // 配置裁剪时隐藏底部控制栏
                                options.setHideBottomControls(true);

                                // The 1:1 ratio forces a square crop, and the output is scaled
                                // down to at most 200×200 pixels.
                                Intent cropIntent = UCrop.of(imageUri, mNewImageUri)
                                        .withAspectRatio(1, 1) //设置裁剪框的宽高比
                                        .withMaxResultSize(200, 200) // 设置输出图片的最大尺寸
                                        .withOptions(options)
                                        .getIntent(requireContext());

                                //启动裁剪界面
                                cropImageLauncher.launch(cropIntent);
                            } else {
                                Log.e(TAG, "Selected image URI is null");
                            }
                        }
                    }
                }
        );

        //初始化裁剪结果的 ActivityResultLauncher
        cropImageLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result == null) {
                        Log.e(TAG, "UCrop result is null");
                        return;
                    }

                    if (result.getResultCode() == Activity.RESULT_OK) {
                        // 获取UCrop处理后的结果
                        Intent data = result.getData();
                        if (data != null) {
                            // 使用UCrop.getOutput方法获取Uri对象
                            Uri resultUri = UCrop.getOutput(data);
                            if (resultUri != null) {
                                Log.d(TAG, "裁剪成功，图片路径: " + resultUri.getPath());
                                showRequestingDialog("正在上传");
                                //更新头像
                                viewModel.updateAvatar(resultUri.getPath());
                            } else {
                                Log.e(TAG, "裁剪返回的URI为空");
                                showToast("裁剪结果无效");
                            }
                        } else {
                            Log.e(TAG, "裁剪结果数据为空");
                            showToast("裁剪结果数据丢失");
                        }
                    } else if (result.getResultCode() == UCrop.RESULT_ERROR) {
                        // 处理裁剪错误
                        Intent data = result.getData();
                        if (data != null) {
                            // 使用UCrop.getError方法获取错误信息
                            Throwable error = UCrop.getError(data);
                            // Falls back to a fixed text when uCrop supplies no Throwable.
                            String errorMsg = error != null ? error.getMessage() : "未知错误";
                            Log.e(TAG, "裁剪错误: " + errorMsg);
                            showToast("裁剪失败: " + errorMsg);
                        } else {
                            Log.e(TAG, "裁剪错误但无错误数据");
                            showToast("裁剪失败");
                        }
                    } else {
                        //用户取消裁剪
                        Log.d(TAG, "用户取消了裁剪");
                        showToast("已取消裁剪");
                    }
                }
        );
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentMyInfoBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.d(TAG, "onViewCreated");

        //设置沉浸式
        EdgeToEdgeUtils.setupAppBar(mActivity, binding.appBarLayout, binding.toolbar);

        //toolbar
        binding.toolbar.setNavigationOnClickListener(v -> mActivity.onBackPressed());

        //启动Navigation导航
        NavController navController = Navigation.findNavController(requireView());

        //头像
        binding.editAvatar.setOnClickListener(v -> {
            // ACTION_PICK with an image MIME type opens a gallery chooser, whose result arrives in
            // imagePickerLauncher.
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            imagePickerLauncher.launch(intent); // 使用 ActivityResultLauncher
        });

        //昵称
        binding.nickname.setOnClickListener(v -> navController.navigate(R.id.action_info_to_nickName));

        //性别
        binding.sex.setOnClickListener(v -> navController.navigate(R.id.action_info_to_sex));

        //生日
        binding.birthday.setOnClickListener(v -> navController.navigate(R.id.action_info_to_birthday));

        //手机号
        binding.phoneNumber.setOnClickListener(v -> navController.navigate(R.id.action_info_to_phoneNumber));

        //用户名
        binding.userName.setOnClickListener(v -> navController.navigate(R.id.action_info_to_userName));

        //监听用户信息的变化
        viewModel.userProfile().observe(getViewLifecycleOwner(), userProfile -> {
            if (userProfile == null) {
                Log.d(TAG, "用户信息为空");
                return;
            }

            //头像
            mAvatarUrl = userProfile.getAvatarUrl();
            // Reloaded on every profile emission, so edits saved on other screens show here when
            // the user returns.
            showAvatar(mAvatarUrl);

            //昵称
            binding.nickname.setSubTitle(userProfile.getNickName());

            //性别
            binding.sex.setSubTitle(userProfile.getSex());

            //生日
            String birthdayStr = userProfile.getBirthday();
            // The unset-birthday marker is shown as "未设置" instead of the raw date.
            if (birthdayStr.equals("0001-01-01")) {
                binding.birthday.setSubTitle("未设置");
            } else {
                binding.birthday.setSubTitle(userProfile.getBirthday());
            }

            //手机号
            binding.phoneNumber.setSubTitle(userProfile.getPhoneNumber());

            //用户名
            binding.userName.setSubTitle(userProfile.getUserName());
        });

        //监听用户信息是否更新完成
        viewModel.updateComplete().observe(getViewLifecycleOwner(), updateComplete -> {
            if (updateComplete == null) return;

            //更新完成：关闭进度条
            dismissRequestingDialog();

            // The texts speak of the avatar because updateAvatar is the only update this screen
            // starts itself.
            if (updateComplete.isSuccess()) {
                // 头像更新成功
                Log.d(TAG, "头像更新成功");
                showToast("头像更新成功");
            } else {
                // 头像更新失败
                String errorMessage = updateComplete.getMessage();
                Log.e(TAG, "头像更新失败: " + errorMessage);
                //构建弹窗
                showStandardDialog(updateComplete.getMessage())
                        .setPositiveButton("知道了", null)
                        .show();
            }

            //还原成初始状态
            viewModel.resetUpdateComplete();
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.d(TAG, "onDestroyView");

        binding = null;//防止内存泄漏
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.d(TAG, "onDetach");
        mActivity = null;
    }

    //显示头像
    private void showAvatar(String avatar) {
        // Glide.with(this) ties the request to the fragment's lifecycle. The corner radius is 10dp
        // converted to pixels, and a load that fails or has no URL shows the default avatar icon.
        Glide.with(this)
                .load(avatar)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(DipPx.dip2px(mContext, 10))))
                .placeholder(R.drawable.icon_avatar) // 加载前的占位图
                .error(R.drawable.icon_avatar)       // 加载失败时的占位图
                .into(binding.avatar);           // 目标 ImageView
    }

}
