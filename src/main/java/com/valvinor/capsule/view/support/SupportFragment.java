/*
 * Entry screen of the support section: lists FAQs, offers a search box, and links to contacting
 * support, the user's own tickets and creating a new ticket. onCreate requests the FAQ list with
 * getFaqs(1, 10), and the faqs observer hands the results to the adapter. onViewCreated first
 * checks the hosting activity's intent for a "SupportId" extra. If one is present, it jumps
 * straight to the details screen and removes this screen from the back stack. FAQ clicks and
 * search also open the details destination, passing a "supportId" argument.
 */
package com.valvinor.capsule.view.support;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.NavOptions;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.valvinor.capsule.R;
import com.valvinor.capsule.databinding.FragmentSupportBinding;
import com.valvinor.capsule.repository.SupportRepository;
import com.valvinor.capsule.util.EdgeToEdgeUtils;
import com.valvinor.capsule.view.adapter.FaqAdapter;
import com.valvinor.capsule.view.base.BaseFragment;
import com.valvinor.capsule.view.common.ContactSupportActivity;
import com.valvinor.capsule.view.decoration.DividerItemDecoration;
import com.valvinor.capsule.viewmodel.SupportViewModel;
import com.valvinor.capsule.viewmodel.SupportViewModelFactory;

/**
 * 客服及帮助界面（FAQ）Fragment
 */
public class SupportFragment extends BaseFragment {

    private final String TAG = "SupportFragment";

    private Activity mActivity;
    private Context mContext;
    /**
     * Looked up from the view in onViewCreated, so it is valid only once the view exists; every
     * navigation here goes through it.
     */
    private NavController mNav;
    private FragmentSupportBinding binding;

    private SupportViewModel viewModel;
    private FaqAdapter adapter;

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

        // FAQ ViewModel初始化
        SupportRepository originRepository = SupportRepository.getInstance();
        SupportViewModelFactory factory = new SupportViewModelFactory(originRepository);
        viewModel = new ViewModelProvider(this, factory).get(SupportViewModel.class);
        viewModel.getFaqs(1, 10);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentSupportBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.d(TAG, "onViewCreated");
        mNav = Navigation.findNavController(requireView());

        // The ticket id is read from the hosting activity's intent, not from this fragment's
        // arguments.
        Intent intent = requireActivity().getIntent();

        String supportId = intent.getStringExtra("SupportId");

        // A null or empty extra skips the jump, and the FAQ screen is shown normally.
        if (supportId != null && !supportId.isEmpty()) {
            Bundle args = new Bundle();
            args.putString("supportId", supportId);

            // Popping up to the support destination, inclusive, removes this screen, so pressing
            // back on the details screen does not return here.
            NavOptions navOptions = new NavOptions.Builder()
                    .setPopUpTo(R.id.support, true)
                    .build();

            // The rest of the view setup below still runs after this navigate call.
            mNav.navigate(R.id.action_support_to_details, args, navOptions);

        }

        // 边缘到边缘显示
        EdgeToEdgeUtils.setupAppBar(mActivity, binding.appBarLayout, binding.toolbar);
        EdgeToEdgeUtils.setupBottomAppBar(binding.bottomAppBar);

        binding.toolbar.setNavigationOnClickListener(v -> {
            // The toolbar's back arrow finishes the whole activity instead of popping a
            // destination.
            requireActivity().finish();
        });

        binding.inputSearch.setOnEditorActionListener((v, actionId, event) -> {
            // Only the keyboard's search action is consumed; returning false for other actions
            // leaves them to the default handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                startSearch();
                return true;
            }
            return false;
        });

        binding.search.setOnClickListener(v -> {
            startSearch();
        });

        // Tapping an FAQ opens the details destination with that item's supportId as the argument.
        adapter = new FaqAdapter(item -> {
            Bundle args = new Bundle();
            args.putString("supportId", item.getSupportId());
            mNav.navigate(R.id.action_support_to_details, args);
        });

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.addItemDecoration(new DividerItemDecoration(mContext, 1));
        // 联系客服
        binding.contactSupport.setOnClickListener(v -> {
            // Contacting support opens a separate activity instead of a destination in this
            // navigation graph.
            startActivity(new Intent(mContext, ContactSupportActivity.class));
        });
        // 我的反馈
        binding.mySupport.setOnClickListener(v -> {
            // The "my tickets" and "create ticket" buttons navigate within the graph, so back
            // returns to this screen.
            mNav.navigate(R.id.action_support_to_my);
        });
        // 创建反馈
        binding.createSupport.setOnClickListener(v -> {
            mNav.navigate(R.id.action_support_to_create);
        });

        // 观察FAQ列表结果
        viewModel.faqs().observe(getViewLifecycleOwner(), list -> {
            if (list == null) return;
            // A null list is ignored; otherwise the list is handed to the adapter.
            adapter.submitList(list);
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.d(TAG, "onDestroyView");
        // The binding is released with the view, while the ViewModel and adapter fields remain.
        binding = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.d(TAG, "onDetach");
        mActivity = null;
    }

    /**
     * Blank input is ignored. Otherwise the keyboard is hidden and the trimmed text is passed as
     * the "supportId" argument, so a search opens the details screen for that text as a ticket id.
     */
    private void startSearch() {
        final String text = binding.inputSearch.getText().toString().trim();
        if (TextUtils.isEmpty(text)) return;

        // The keyboard is dismissed using the search field's window token, before the screen
        // changes.
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(binding.inputSearch.getWindowToken(), 0);

        Bundle args = new Bundle();
        args.putString("supportId", text);
        mNav.navigate(R.id.action_support_to_details, args);
    }

}
