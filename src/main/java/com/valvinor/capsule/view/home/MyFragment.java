/*
 * Profile tab that shows either a login prompt or the signed-in user's avatar, nickname, user name
 * and counters, with a notification badge on the toolbar. Two view models, both seeded with the
 * token kept in SharedPreferences "ConfigInfo", expose LiveData that the view observes: the
 * notification count drives the badge and the user profile decides which layout is visible.
 * onResume reloads the local profile and re-reads the stored token before fetching the unread
 * count, so the badge follows a token changed on other screens. Pull-to-refresh fetches the unread
 * count again, and the remaining buttons open per-user screens through OpenActivity.
 */
package com.valvinor.capsule.view.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.valvinor.capsule.R;
import com.valvinor.capsule.databinding.FragmentHomeMyBinding;
import com.valvinor.capsule.databinding.LayoutMyProfileBinding;
import com.valvinor.capsule.repository.NotificationRepository;
import com.valvinor.capsule.repository.UserAccountRepository;
import com.valvinor.capsule.util.DipPx;
import com.valvinor.capsule.util.EdgeToEdgeUtils;
import com.valvinor.capsule.view.auth.LoginActivity;
import com.valvinor.capsule.view.base.BaseFragment;
import com.valvinor.capsule.view.message.MessageActivity;
import com.valvinor.capsule.view.my.capsule.MyCapsuleActivity;
import com.valvinor.capsule.view.my.favorite.MyFavoriteActivity;
import com.valvinor.capsule.view.my.futuremail.MyFuturemailActivity;
import com.valvinor.capsule.view.my.info.MyInfoActivity;
import com.valvinor.capsule.view.my.set.SetActivity;
import com.valvinor.capsule.view.support.SupportActivity;
import com.valvinor.capsule.viewmodel.NotificationViewModel;
import com.valvinor.capsule.viewmodel.NotificationViewModelFactory;
import com.valvinor.capsule.viewmodel.UserAccountViewModel;
import com.valvinor.capsule.viewmodel.UserAccountViewModelFactory;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

/**
 * Home Fragment
 * 关于用户所在Tab界面
 */
public class MyFragment extends BaseFragment {
    private final String TAG = "HomeMy";
    /**
     * Read by pull-to-refresh; while it is true a refresh is refused with a toast.
     */
    private boolean isRequesting = false;

    private FragmentHomeMyBinding binding;
    private LayoutMyProfileBinding myProfileBinding;

    /**
     * Bound in onViewCreated to the toolbar's notification item and updated from the observed
     * count.
     */
    private Badge notificationBadge;

    private UserAccountViewModel viewModel;
    private NotificationViewModel notificationViewModel;

    /**
     * Starts empty, takes the stored token in onCreate, then the token of each observed profile.
     */
    private String mToken = "";

    private Activity mActivity;
    private Context mContext;

    /**
     * Kept so onResume can read the stored token again.
     */
    private SharedPreferences sp;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mActivity = getActivity();
        mContext = requireContext();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");

        // When no token is stored, "1" is used instead, and both view models are initialised with
        // this same value.
        sp = mContext.getSharedPreferences("ConfigInfo", Context.MODE_PRIVATE);
        mToken = sp.getString("UserInfoToken", "1");

        // 获取UserAccountRepository
        UserAccountRepository userAccountRepository = UserAccountRepository.getInstance();

        // 获取ViewModel对象
        UserAccountViewModelFactory factory = new UserAccountViewModelFactory(userAccountRepository);
        // A provider scoped to this fragment keeps the same view model across configuration
        // changes, and the factory supplies the repository singleton.
        viewModel = new ViewModelProvider(this, factory).get(UserAccountViewModel.class);
        viewModel.init(mToken);

        NotificationRepository notificationRepository = NotificationRepository.getInstance();

        // 获取ViewModel对象
        NotificationViewModelFactory factory1 = new NotificationViewModelFactory(notificationRepository);
        // Built the same way as the account view model, from the notification repository
        // singleton.
        notificationViewModel = new ViewModelProvider(this, factory1).get(NotificationViewModel.class);
        notificationViewModel.init(mToken);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = FragmentHomeMyBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.d(TAG, "onViewCreated");

        EdgeToEdgeUtils.setupAppBar(mActivity, binding.appBarLayout, binding.toolbar);

        // An alias for binding.myProfile, cleared together with binding in onDestroyView.
        myProfileBinding = binding.myProfile;

        // 初始化notification Badge，菜单项ID：action_notification
        View view1 = binding.toolbar.findViewById(R.id.action_notification);
        // The badge attaches to the view the toolbar holds for the action_notification menu item,
        // looked up by id at this point, and shows in its top-end corner.
        notificationBadge = new QBadgeView(mContext).bindTarget(view1)
                .setBadgeBackgroundColor(Color.RED)
                .setBadgeGravity(Gravity.TOP | Gravity.END)
                .setBadgePadding(5.0F, true);

        // 功能：观察 NotificationCount
        notificationViewModel.notificationCount().observe(getViewLifecycleOwner(), notificationCount -> {
            // A null count leaves the badge unchanged.
            if (notificationCount == null) {
                return;
            }

            // 通知小红点
            if (notificationCount == 0) {
                // A count of zero hides the badge; any other value, such as 3, is shown as that
                // number.
                notificationBadge.hide(true);
            } else {
              notificationBadge.setBadgeNumber(notificationCount);
            }
        });

        // 功能：观察 UserProfile
        viewModel.userProfile().observe(getViewLifecycleOwner(), userProfileModel -> {
            if (userProfileModel == null) {
                return;
            }
            Log.d(TAG, "观察用户资料");

            mToken = userProfileModel.getToken();
            // 判断Token值是否为空
            if (mToken.isEmpty()) {
                // An empty token is taken as signed out, so the login layout shows and the badge
                // is hidden even if a count arrived earlier.
                showLogin();
                notificationBadge.hide(true);
            } else {
                // 显示头像
                showAvatar(userProfileModel.getAvatarUrl());
                // 显示昵称
                myProfileBinding.nickName.setText(userProfileModel.getNickName());
                // 显示用户ID
                myProfileBinding.userName.setText(getString(R.string.user_name, userProfileModel.getUserName()));
                // 显示Layout
                showMyProfile();
            }
        });

        // 功能：下拉刷新
        binding.swipeRefreshLayout.setOnRefreshListener(() -> {
            // 请求中
            if (isRequesting) {
                // The spinner is stopped at once and nothing is loaded while a request is flagged
                // as running.
                binding.swipeRefreshLayout.setRefreshing(false);
                showToast("别刷那么快，我要爆炸了o(╥﹏╥)o");
                return;
            }

            Log.d(TAG, "下拉刷新");
            // Only the unread count is refreshed here; the profile is reloaded in onResume.
            notificationViewModel.loadNotificationCount("unread");
            // The spinner is stopped as soon as the load call returns.
            binding.swipeRefreshLayout.setRefreshing(false);
        });

        // 功能：<menu> item点击事件，未读通知
        binding.toolbar.setOnMenuItemClickListener(item -> {
            // Only the notification item is handled; returning false leaves other items to default
            // handling.
            if (item.getItemId() == R.id.action_notification) {
                OpenActivity(MessageActivity.class);
                return true;
            }
            return false;
        });

        // 功能：进入用户中的收藏页面
        binding.favorite.setOnClickListener(v -> OpenActivity(MyFavoriteActivity.class));

        // 功能：进入用户中的胶囊页面
        binding.capsule.setOnClickListener(v -> OpenActivity(MyCapsuleActivity.class));

        // 功能：进入用户中的时光信页面
        binding.futuremail.setOnClickListener(v -> OpenActivity(MyFuturemailActivity.class));

        // 功能：进入用户中的感谢支持页面
        binding.support.setOnClickListener(v -> OpenActivity(SupportActivity.class));

        // 功能：进入设置
        binding.set.setOnClickListener(v -> OpenActivity(SetActivity.class));
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume");

        // 加载本地存放的用户资料
        viewModel.loadLocalUserProfile();

        // 加载消息通知数量（令牌可能已在登录/退出页面改变）
        notificationViewModel.init(sp.getString("UserInfoToken", "1"));
        // The view model is initialised with the freshly read token first, so the count is
        // requested with the current token rather than the one read in onCreate.
        notificationViewModel.loadNotificationCount("unread");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.d(TAG, "onDestroyView");
        // Both bindings point into the destroyed view, so both are cleared.
        myProfileBinding = null;
        binding = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.d(TAG, "onDetach");
        // Clears the activity cached in onAttach.
        mActivity = null;
    }

    /**
     * Activity跳转封装
     *
     * @param _class 跳转class
     */
    private void OpenActivity(Class<?> _class) {
        // requireActivity() throws IllegalStateException when the fragment is not attached,
        // instead of passing a null context.
        Intent intent = new Intent(requireActivity(), _class);
        startActivity(intent);
    }

    ////////////////////////////////////////////////////////////////////////////
    // View 显示
    ////////////////////////////////////////////////////////////////////////////

    /**
     * 显示用户登陆后，用于展示的标签
     */
    private void showMyProfile() {
        // The imprint and postage counters are filled with the fixed "0", not with values from the
        // profile.
        runOnUiThread(() -> {
            // 隐藏登录布局
            binding.login.getRoot().setVisibility(View.GONE);

            // 显示用户留下的痕迹
            myProfileBinding.imprints.setText(getString(R.string.my_imprints, "0"));

            // 显示用户邮资
            myProfileBinding.postage.setText(getString(R.string.my_postage, "0"));

            // 显示个人界面
            binding.myProfile.getRoot().setVisibility(View.VISIBLE);
            // Each call sets the click listener again, and the new listener replaces the previous
            // one.
            binding.myProfile.getRoot().setOnClickListener(v -> {
                OpenActivity(MyInfoActivity.class);
            });
        });
    }

    /**
     * 显示登陆布局
     */
    private void showLogin() {
        // The login and profile layouts are toggled together, so only one of them is visible at a
        // time.
        runOnUiThread(() -> {
            // 显示Login布局
            binding.login.getRoot().setVisibility(View.VISIBLE);

            // 隐藏用户个人信息块
            binding.myProfile.getRoot().setVisibility(View.GONE);
            // Each call sets the click listener again, and it replaces the previous one.
            binding.login.getRoot().setOnClickListener(view -> {
                OpenActivity(LoginActivity.class);
            });
        });
    }

    /**
     * 显示头像
     */
    private void showAvatar(String url) {
        // 设置圆角半径为10dp
        int cornerRadius = DipPx.dip2px(mContext, 10.0F);
        // Glide.with(this) ties the request to this fragment's lifecycle; the default avatar icon
        // shows while loading and again when the load fails, and the corners are rounded with a
        // radius converted from 10 dp.
        Glide.with(this)
                .load(url)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(cornerRadius)))
                .placeholder(R.drawable.icon_avatar) // 占位图
                .error(R.drawable.icon_avatar) // 加载错误时的图片
                .into(myProfileBinding.avatar);
    }
}
