/*
 * Shows a letter order's summary and links to its edit screens. Each time its view is created, it
 * asks the activity-scoped LetterViewModel to load details for the order number from its
 * arguments. It then renders the letterDetails LiveData and switches between loading, content and
 * an error prompt from a separate load-state LiveData. The rows for recipient, sender, content and
 * date navigate, with the order number, to edit fragments that share the same ViewModel. Other
 * actions open contact support, checkout for this order, or an image viewer for the envelope and
 * stationery images taken from the latest details.
 */
package com.valvinor.capsule.view.futuremail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.valvinor.capsule.R;
import com.valvinor.capsule.databinding.FragmentLetterDetailsBinding;
import com.valvinor.capsule.model.LetterDetails;
import com.valvinor.capsule.model.LoadStateForDetails;
import com.valvinor.capsule.util.EdgeToEdgeUtils;
import com.valvinor.capsule.view.adapter.LetterAdapter;
import com.valvinor.capsule.view.base.BaseFragment;
import com.valvinor.capsule.view.common.CheckoutActivity;
import com.valvinor.capsule.view.common.ContactSupportActivity;
import com.valvinor.capsule.view.common.ImageViewerActivity;
import com.valvinor.capsule.viewmodel.LetterViewModel;

import java.time.format.DateTimeFormatter;
import java.util.Objects;

public class LetterDetailsFragment extends BaseFragment {

    private final String TAG = "LetterDetailsFragment";

    private LetterAdapter adapter;
    private FragmentLetterDetailsBinding binding;
    private Activity mActivity;
    private Context mContext;
    private String mOrderNo;
    /**
     * Both image URLs are filled from each letterDetails value and stay null until the first one
     * arrives.
     */
    private String mEnvelopeImageUrl;
    private NavController mNav;
    private String mStationeryImageUrl;

    private LetterViewModel viewModel;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        Log.d(TAG, "onAttach");
        mActivity = getActivity();
        mContext = requireContext();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");
        Bundle bundle = getArguments();
        if (bundle != null) {
            mOrderNo = bundle.getString("orderNo");
        }
        viewModel = new ViewModelProvider(requireActivity()).get(LetterViewModel.class);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentLetterDetailsBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.d(TAG, "onViewCreated");
        // The NavController is found through the activity's container view, so navigation always
        // uses that host's graph.
        mNav = Navigation.findNavController(requireActivity(), R.id.fragment_container_view);
        EdgeToEdgeUtils.setupEdgeToEdge(mActivity, binding.getRoot(), binding.appBarLayout, binding.toolbar);
        // 加载信件详情
        viewModel.loadLetterDetails(mOrderNo);
        // 设置顶部工具栏的导航点击事件，用于返回上一页
        binding.toolbar.setNavigationOnClickListener(v -> navPopBackStack());
        // 设置收件人信息点击事件，导航到收件人编辑页面
        binding.to.setOnClickListener(view1 -> {
            // Each edit destination receives only the order number. Edits flow back through the
            // shared ViewModel, and coming back rebuilds this view, which calls loadLetterDetails
            // again.
            Bundle bundle = new Bundle();
            bundle.putString("orderNo", mOrderNo);
            mNav.navigate(R.id.letter_details_to_to, bundle);
        });
        // 设置寄件人信息点击事件，导航到寄件人编辑页面
        binding.from.setOnClickListener(view1 -> {
            Bundle bundle = new Bundle();
            bundle.putString("orderNo", mOrderNo);
            mNav.navigate(R.id.letter_details_to_from, bundle);
        });
        binding.content.setOnClickListener(view1 -> {
            Bundle bundle = new Bundle();
            bundle.putString("orderNo", mOrderNo);
            mNav.navigate(R.id.letter_details_to_content, bundle);
        });
        binding.date.setOnClickListener(view1 -> {
            Bundle bundle = new Bundle();
            bundle.putString("orderNo", mOrderNo);
            mNav.navigate(R.id.letter_details_to_date, bundle);
        });
        binding.contactSupport.setOnClickListener(view1 -> startActivity(new Intent(mContext, ContactSupportActivity.class)));

        binding.checkout.setOnClickListener(view1 -> {
            Intent intent = new Intent(mContext, CheckoutActivity.class);
            // Checkout is told both the order type and the order number, so it can load the
            // matching order.
            intent.putExtra("orderType", "Letter");
            intent.putExtra("orderNo", mOrderNo);
            startActivity(intent);
        });
        viewModel.letterDetails().observe(getViewLifecycleOwner(), details -> {
            if (details == null) {
                return; // 如果数据为空，则不执行任何操作
            }
            // Stores the image URLs after rendering, so the envelope and stationery taps always
            // use the latest details.
            updateUI(details);
            mEnvelopeImageUrl = details.envelope.imageUrl;
            mStationeryImageUrl = details.stationery.imageUrl;
        });
        viewModel.loadStateForLetterDetails().observe(getViewLifecycleOwner(), loadState -> {
            // Loading hides both the prompt and the content and shows the loading indicator.
            // Success shows only the content. Error writes the error's own text into the prompt
            // and then shows only the prompt.
            if (loadState instanceof  LoadStateForDetails.Loading) {
                showLoading();
                showUI(false, false);
            } else if (loadState instanceof  LoadStateForDetails.Success) {
                hideLoading();
                showUI(false, true);
            } else if (loadState instanceof  LoadStateForDetails.Error) {
                hideLoading();
                ((LoadStateForDetails.Error) loadState).error.showErrorPrompt(binding.prompt);
                showUI(true, false);
            }
        });
        binding.envelope.setOnClickListener(view1 -> {
            Intent intent = new Intent(mContext, ImageViewerActivity.class);
            // Passed as the "photoURL" extra. A tap before the first details arrive sends null.
            intent.putExtra("photoURL", mEnvelopeImageUrl);
            startActivity(intent);
        });
        binding.stationery.setOnClickListener(view1 -> {
            Intent intent = new Intent(mContext, ImageViewerActivity.class);
            intent.putExtra("photoURL", mStationeryImageUrl);
            startActivity(intent);
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.d(TAG, "onDestroyView");
        // Releases the view hierarchy. The observers are bound to the view lifecycle, so they stop
        // with it.
        binding = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.d(TAG, "onDetach");
        mActivity = null;
    }

    /**
     * 更新UI上的各个组件，以展示信件的详细信息。
     *
     * @param details 信件的详细信息数据对象
     */
    private void updateUI(LetterDetails details) {
        // Fills every field from one LetterDetails object. The delivery date appears twice, as the
        // header date and as the date row's subtitle, and both use the pattern "yyyy.MM.dd".
        binding.status.setText(details.getStatusDescription());

        // 格式化投递日期并显示在界面上
        binding.deliveryDate.setText(details.deliveryDate.format(DateTimeFormatter.ofPattern("yyyy.MM.dd")));

        // 设置收件人姓名
        binding.to.setSubTitle(details.toName);

        // 设置寄件人姓名
        binding.from.setSubTitle(details.fromName);

        // 显示文本内容的长度
        binding.content.setSubTitle(details.textContentLength + " 字");
        // 设置商品的相关信息，包括日期、信封、便笺、价格及订单金额等

        // 明确设置日期值
        binding.date.setSubTitle(details.deliveryDate.format(DateTimeFormatter.ofPattern("yyyy.MM.dd")));

        // Envelope and stationery each give a name to a row subtitle and a price to a separate
        // value row.
        binding.envelope.setSubTitle(details.envelope.envelopeName);
        binding.stationery.setSubTitle(details.stationery.stationeryName);
        binding.envelopePrice.setValue(details.envelope.price);
        binding.stationeryPrice.setValue(details.stationery.price);
        binding.postage.setValue(details.postage);
        binding.storageFee.setValue(details.storageFee);
        binding.totalAmount.setText(details.totalAmount);

        // 显示订单号、折扣金额、支付金额、支付状态及创建时间等信息
        binding.orderNo.setValue(details.orderNo);
        binding.discountAmount.setValue(details.discountAmount);
        binding.payableAmount.setValue(details.payableAmount);
        binding.paymentStatus.setValue(details.getPaymentStatusDescription());
        // The creation time uses a full timestamp pattern, while delivery dates show only year,
        // month and day.
        binding.createdAt.setValue(details.createdAt.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        // The bottom bar holding checkout shows only when the order status equals
        // "PendingPayment". A null or any other status hides it.
        if (Objects.equals(details.status, "PendingPayment")) {
            binding.bottomAppBar.setVisibility(View.VISIBLE);
        } else {
            binding.bottomAppBar.setVisibility(View.GONE);
        }
    }

    /**
     * isShow controls the error prompt and isSuccess controls the main scroll view. Loading passes
     * false for both.
     */
    private void showUI(boolean isShow, boolean isSuccess) {
        binding.prompt.setVisibility(isShow ? View.VISIBLE : View.GONE);
        binding.nestedScrollView.setVisibility(isSuccess ? View.VISIBLE : View.GONE);
    }

}
