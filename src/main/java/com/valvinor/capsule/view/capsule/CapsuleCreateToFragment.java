/*
 * Lets the user pick who a capsule being created is addressed to: themselves, or another person
 * given by name, phone number and e-mail. The form shares an activity-scoped CapsuleViewModel with
 * other screens. The capsuleCreateInfo observer fills the form once. The done button validates the
 * input and hands it to updateLocalCreateTo. The commonOperationResult observer leaves the screen
 * on success or shows a failure dialog. Form values are copied to temp fields in the ViewModel on
 * save and read back on restore.
 */
package com.valvinor.capsule.view.capsule;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.valvinor.capsule.R;
import com.valvinor.capsule.databinding.FragmentCapsuleCreateToBinding;
import com.valvinor.capsule.model.ValidationResult;
import com.valvinor.capsule.util.EdgeToEdgeUtils;
import com.valvinor.capsule.util.ValidatorUtil;
import com.valvinor.capsule.view.base.BaseFragment;
import com.valvinor.capsule.viewmodel.CapsuleViewModel;

public class CapsuleCreateToFragment extends BaseFragment {

  private final String TAG = "CapsuleCreateToFragment";
  /**
   * Set in onAttach and cleared in onDetach, so it is only valid while attached.
   */
  private Activity mActivity;
  private CapsuleViewModel viewModel;
  /**
   * Nulled in onDestroyView, because the fragment instance can outlive its view, for example while
   * on the back stack.
   */
  private FragmentCapsuleCreateToBinding binding;
  /**
   * A field on the fragment, not the view, so it survives view recreation and stops later
   * emissions from overwriting what the user has typed.
   */
  private boolean isFirstLoad = true;

  @Override
  public void onAttach(@NonNull Context context) {
    super.onAttach(context);
    Log.d(TAG, "onAttach");
    mActivity = requireActivity();
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Log.d(TAG, "onCreate");
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                           @Nullable Bundle savedInstanceState) {
    binding = FragmentCapsuleCreateToBinding.inflate(inflater, container, false);
    return binding.getRoot();
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    Log.d(TAG, "onViewCreated");
    // 设置顶部插入
    EdgeToEdgeUtils.setupAppBar(mActivity, binding.appBarLayout, binding.toolbar);
    // 设置导航按钮点击处理逻辑
    binding.toolbar.setNavigationOnClickListener(v -> navPopBackStack());

    // 初始化ViewModel对象
    viewModel = new ViewModelProvider(requireActivity()).get(CapsuleViewModel.class);
    // 单选按钮的监听器
    binding.radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
      Log.d(TAG, "单选按钮组的监听器 checkedId = " + checkedId);
      // Only the two known ids change visibility; any other id leaves the recipient fields as they
      // are.
      if (checkedId == R.id.radio_button_me) {
        binding.himLayout.setVisibility(View.GONE);
      }
      if (checkedId == R.id.radio_button_him) {
        binding.himLayout.setVisibility(View.VISIBLE);
      }
    });
    // 完成按钮
    binding.done.setOnClickListener(v -> {
      // 收件人是自己
      if (binding.radioGroup.getCheckedRadioButtonId() == R.id.radio_button_me) {
        // For self the name becomes a fixed label, phone and e-mail are empty, and the flag is
        // true; no fields are validated.
        viewModel.updateLocalCreateTo("自己", "", "", true);
        return;
      }
      // 获取输入框内容
      String toName = binding.name.getText().toString().trim();
      String toPhoneNumber = binding.phoneNumber.getText().toString().trim();
      String toEMail = binding.email.getText().toString().trim();
      // 校验收件人手机号码
      if (toPhoneNumber.isEmpty()) {
        if (toName.isEmpty()) {
          showStandardDialog("你的名字不能为空，可以写昵称，也可以写姓名")
              .setPositiveButton("知道了", null)
              .show();
          return;
        }
      } else {
        ValidationResult validationResult = ValidatorUtil.isNotName(toName);
        if (validationResult.isInvalid()) {
          // "Clear number" empties the phone field, so the next tap takes the no-phone branch and
          // skips the name-character check.
          showStandardDialog(validationResult.getMessage() +
                  "\n 填写手机号码后，名字不能含有特殊字符，否则无法发送短信通知。")
              .setNegativeButton("清空号码", () -> binding.phoneNumber.setText(""))
              .setPositiveButton("知道了", null)
              .show();
          return;
        }
        ValidationResult validationResult2 = ValidatorUtil
            .isNotPhoneNumber(toPhoneNumber);
        if (validationResult2.isInvalid()) {
          showStandardDialog(validationResult2.getMessage())
              .setPositiveButton("知道了", null)
              .show();
          return;
        }
      }
      // 校验邮箱地址
      if (!toEMail.isEmpty()) {
        ValidationResult validationResult = ValidatorUtil.isNotEMail(toEMail);
        if (validationResult.isInvalid()) {
          showStandardDialog(validationResult.getMessage())
              .setPositiveButton("知道了", null)
              .show();
          return;
        }
      }
      // 输入信息合法，保存数据
      viewModel.updateLocalCreateTo(toName, toPhoneNumber, toEMail, false);
    });
    // 观察数据变化
    viewModel.capsuleCreateInfo().observe(getViewLifecycleOwner(), capsuleCreateInfo -> {
      // Only the first non-null value fills the form. The no-phone-branch-free case is handled
      // here: for "to me" only the radio button is set, and the name, phone and e-mail fields are
      // left untouched.
      if (capsuleCreateInfo != null && isFirstLoad) {
        Log.d(TAG, "观察数据变化");
        if (capsuleCreateInfo.isToMe()) {
          binding.radioGroup.check(R.id.radio_button_me);
          binding.himLayout.setVisibility(View.GONE);
        } else {
          binding.radioGroup.check(R.id.radio_button_him);
          binding.himLayout.setVisibility(View.VISIBLE);
          binding.name.setText(capsuleCreateInfo.getToName());
          binding.phoneNumber.setText(capsuleCreateInfo.getToPhoneNumber());
          binding.email.setText(capsuleCreateInfo.getToEMail());
        }
        isFirstLoad = false;
      }
    });
    // 观察数据更新的结果
    viewModel.commonOperationResult().observe(getViewLifecycleOwner(), commonOperationResult -> {
      // Null values carry no result and are ignored.
      if (commonOperationResult == null) return;
      Log.d(TAG, "观察更新结果");
      if (commonOperationResult.isSuccess()) {
        navPopBackStack();
      } else {
        showStandardDialog("保存失败")
            .setPositiveButton("知道了", null)
            .show();
      }
      // The ViewModel is shared with the activity, and LiveData hands its latest value to new
      // observers. So the result is reset once handled, instead of being acted on again by a later
      // view.
      viewModel.resetCommonOperationResult();
    });
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    Log.d(TAG, "onDestroyView");
    binding = null;
  }

  @Override
  public void onDetach() {
    super.onDetach();
    Log.d(TAG, "onDetach");
    mActivity = null;
  }

  @Override
  public void onSaveInstanceState(@NonNull Bundle outState) {
    super.onSaveInstanceState(outState);
    Log.d(TAG, "onSaveInstanceState");
    // onSaveInstanceState can run after onDestroyView has nulled the binding; in that case there
    // are no form values to copy.
    if (binding == null) return;
    // 保存UI状态数据到ViewModel
    viewModel.updateTempIsToMe(
        binding.radioGroup.getCheckedRadioButtonId() == R.id.radio_button_me
    );
    // The values are trimmed the same way as on the done button, so the restored text matches what
    // validation would see.
    viewModel.updateTempToName(binding.name.getText().toString().trim());
    viewModel.updateTempToPhoneNumber(binding.phoneNumber.getText().toString().trim());
    viewModel.updateTempToEMail(binding.email.getText().toString().trim());
  }

  @Override
  public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
    super.onViewStateRestored(savedInstanceState);
    Log.d(TAG, "onViewStateRestored");
    // 系统判定内存资源不够而回收系统时，重新建立UI
    if (savedInstanceState == null) return; // 未被系统回收
    // 从ViewModel恢复UI数据
    binding.name.setText(viewModel.getTempToName());
    binding.phoneNumber.setText(viewModel.getTempToPhoneNumber());
    binding.email.setText(viewModel.getTempToEMail());
    if (viewModel.getTempIsToMe()) {
      binding.radioGroup.check(R.id.radio_button_me);
      binding.himLayout.setVisibility(View.GONE);
    } else {
      binding.radioGroup.check(R.id.radio_button_him);
      binding.himLayout.setVisibility(View.VISIBLE);
    }
    // This runs before the view lifecycle is started, so before LiveData delivers to the observer.
    // Clearing the flag keeps the restored values from being replaced by the ViewModel's saved
    // capsule data.
    isFirstLoad = false;
  }

}
