/*
 * Drives the lottery screen. It inflates the layout, wires the two draw buttons and the rule and
 * query links, shows the logged-in user's name and avatar, and starts a PrizeIndexTask to load the
 * screen data. A draw tap checks the network and the login, reads the ticket count shown on screen
 * and, if it is positive, starts a PrizeStartTask with the draw type. The network is probed by
 * checkNetwork twice: once from a background NetworkCheckTask at setup and again synchronously on
 * each draw tap, with the result shared through a volatile flag. When the login screen returns,
 * the data is reloaded for the new user id.
 */
package com.selvira.jibaobao.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.selvira.jibaobao.Application.JBBApplication;
import com.selvira.jibaobao.R;
import com.selvira.jibaobao.adapter.RankingAdapter;
import com.selvira.jibaobao.api.AppConfig;
import com.selvira.jibaobao.entity.ChoujiangHeadEntity;
import com.selvira.jibaobao.entity.MyUserInfo;
import com.selvira.jibaobao.main.Activity_Main;
import com.selvira.jibaobao.main.Choujiang_query;
import com.selvira.jibaobao.main.Choujiang_rule;
import com.selvira.jibaobao.main.Login_activity;
import com.selvira.jibaobao.util.SharedPreferencesHelper;
import com.selvira.jibaobao.util.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 抽奖页
 *
 */
public class Fragment_prize extends Fragment implements View.OnClickListener {

    private View rootView;
    private TextView nameText, ruleText, findText;//姓名，规则，查询结果
    GridView winnerGrid;      //弹出框中的中奖栅格
    private GridView bonusGrid;
    LinearLayout winnerLayout;//中奖播报布局

    private ImageView headImage, liftImage, centerImage, rightImage, popupImage;//头像，三个摇奖机的图片，弹出框中的图片
    private ImageButton pointsButton, cashButton;//两个摇奖按钮

    Activity_Main mainActivity;                      //所在的activity
    private Context context;
    private MyUserInfo currentUser;                  //当前用户信息


    private ImageLoader imageLoader;                 //图片加载器

    private AlphaAnimation fadeAnimation;           //透明度渐变的动画效果（用在centerImage上）
    TextView availableDrawsText, pointsText, totalIncomeText;// 可用抽奖券，积分，总收益
    private TextView timeText,moneyText,phoneText;
    int[] prizeTypes;

    public String cachedText;
    /**
     * Fills the three broadcast labels; it works only after initViews has looked them up, because
     * until then the fields are null.
     */
    public void setBobaoInfo(String time,String money,String phone){
        this.timeText.setText(time);
        this.moneyText.setText(money);
        this.phoneText.setText(phone);
    }
    ListView rankingList; //排行榜
    String userId;                            //当前用户id
    ChoujiangHeadEntity headEntity=new ChoujiangHeadEntity();

    //奖品图片
    int[] prizeImageIds = new int[]{R.drawable.img_y_09, R.drawable.img_y_11, R.drawable.img_y_10,
            R.drawable.img_y_08, R.drawable.img_y_07, R.drawable.img_y_xiexie, R.drawable.img_y_04,
            R.drawable.img_y_06, R.drawable.img_y_05, R.drawable.img_y_03, R.drawable.img_y_02,
            R.drawable.img_y_xiexie01};

    int prizeCount = 0;

    int selectedIndex = 0;
    Handler handler = new PrizeAnimationHandler(this);

    /**
     * Twelve codes, the same count as the twelve drawables in prizeImageIds.
     */
    int[] prizeCodes = new int[]{1, 2, 3, 4, 5, 6, 11, 12, 13, 14, 15, 16};  //抽奖项目的编号

    /**
     * Volatile because NetworkCheckTask writes it from a worker thread while onClick reads it on
     * the main thread.
     */
    private volatile boolean networkConnected;       //用于检查网络状态
    private ConnectivityManager connectivityManager;    //网络管理器

    Dialog popupDialog;                    //弹出窗口
    RankingAdapter rankingAdapter;

    /**
     * Runs on every resume, so the machine animations restart each time the fragment comes back;
     * the views exist because onCreateView runs before onResume.
     */
    @Override
    public void onResume() {
        super.onResume();
        startAnimations(); //启动摇奖机动画
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout must be inflated before initViews, which looks every view up in rootView.
        // initViews must in turn come before showUserInfo, which writes to nameText and headImage
        // and uses the imageLoader set up there.
        rootView = inflater.inflate(R.layout.fragment_three, container, false);
        //获取到的所有View控件的初始化
        initViews();
        //有关系的数据进行加载
        loadData();
        //显示用户信息
        showUserInfo();
        //用于获取到Activity_Main
        mainActivity = (Activity_Main) getActivity();
        return rootView;
    }

    private void showUserInfo() {
        userId = SharedPreferencesHelper.getValueByKey(getActivity(), "userId");//获取用户Id
        // A missing or empty id means nobody is logged in, so the name is blank and the default
        // head image is shown.
        if (userId == null || userId.equals("")) {
            nameText.setText("");                                     // 如果无用户信息，则显示空的用户名
            headImage.setImageResource(R.drawable.img_head);         //显示默认头像
        } else {
            // Assumes the user table has a row for any stored id; a null result would fail on the
            // next line.
            currentUser = JBBApplication.getUserDao().queryOne(userId); //数据库中根据userId获取到对应结果
            String nickName = currentUser.getNickName();
            // The literal string "null" is treated like a missing nickname and falls back to the
            // user name.
            if (nickName != null && !"".equals(nickName) && !"null".equals(nickName)) {
                nameText.setText(nickName);                              //昵称不为空，格式正规，显示昵称
            } else {
                nameText.setText(currentUser.getUserName());             //用户名显示
            }
            /**
             *  头像显示
             */

            String portrait = currentUser.getPortrait();             //拿取用户头像
            if (portrait == null || "".equals(portrait)) {          //头像为空，使用用户性别默认图片
                String gender = currentUser.getGender();            //获取性别
                // Gender "1" gives the male image, "2" the female one, and anything else falls
                // back to male. A null gender would throw here, because equals is called on it.
                if (gender.equals("1")) {
                    headImage.setImageResource(R.drawable.img_nan);     //性别男，设为男图标
                } else if (gender.equals("2")) {
                    headImage.setImageResource(R.drawable.img_nv);       //性别女，设为女图标
                } else {
                    headImage.setImageResource(R.drawable.img_nan);      //性别未知，则默认男图标
                }
            } else {
                // A non-empty portrait value is handed to the image loader as the image address,
                // with the app-wide display options.
                imageLoader.displayImage(portrait, headImage, JBBApplication.getDisplayImageOptions());

            }
        }
    }

    /**
     * 启动摇奖机(三个)动画
     */

    private void startAnimations() {
        Animation liftAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.set_lift);
        Animation rightAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.set_right);
        liftImage.startAnimation(liftAnimation);
        rightImage.startAnimation(rightAnimation);

        // setFillAfter keeps the last frame of the left and right animations on screen once they
        // finish.
        liftAnimation.setFillAfter(true);//保持动画播放完成后的状态，
        rightAnimation.setFillAfter(true);

        // The centre image blinks: each pass lasts 25 ms, and 20 repeats in REVERSE mode make 21
        // passes, so it swings between 0.1 and 1.0 for about 525 ms.
        fadeAnimation = new AlphaAnimation(0.1f, 1.0f);//透明度在 0.1 到 1.0 之间变化
        fadeAnimation.setDuration(25);//动画时长 25 毫秒
        fadeAnimation.setRepeatCount(20);//重复次数
        fadeAnimation.setRepeatMode(Animation.REVERSE);
        centerImage.setAnimation(fadeAnimation);//为控件设定动画
        fadeAnimation.start();//动画开始
    }

    public void loadData() {
        // The task receives this fragment and its activity; the method is public and is run again
        // from onActivityResult after login.
        new PrizeIndexTask(this, getActivity()).execute();
    }

    /**
     * 加载UI控件
     */
    private void initViews() {
        // The user id is read from preferences here, and showUserInfo, checkLogin and
        // onActivityResult read it again, so each reflects the stored value at that moment.
        userId = SharedPreferencesHelper.getValueByKey(getActivity(), "userId");//获取当前使用此app的用户id
        timeText=(TextView)rootView.findViewById(R.id.tv_bobao_time);
        moneyText=(TextView)rootView.findViewById(R.id.tv_bobao_money);
        phoneText=(TextView)rootView.findViewById(R.id.tv_bobao_phone);
        cashButton = (ImageButton) rootView.findViewById(R.id.iv_ft_xianjin);
        pointsButton = (ImageButton) rootView.findViewById(R.id.iv_ft_jifen);

        liftImage = (ImageView) rootView.findViewById(R.id.iv_ft_lift);
        centerImage = (ImageView) rootView.findViewById(R.id.iv_ft_center);
        rightImage = (ImageView) rootView.findViewById(R.id.iv_ft_right);
        ruleText = (TextView) rootView.findViewById(R.id.tv_ft_rule);
        findText = (TextView) rootView.findViewById(R.id.tv_ft_find);
        nameText = (TextView) rootView.findViewById(R.id.tv_ft_name);

        winnerLayout = (LinearLayout) rootView.findViewById(R.id.ll_zhongjiang_bobao);

        availableDrawsText = (TextView) rootView.findViewById(R.id.keYongChouJiangQuan);
        pointsText = (TextView) rootView.findViewById(R.id.jifen);
        totalIncomeText = (TextView) rootView.findViewById(R.id.zongshouyi);
        rankingList = (ListView) rootView.findViewById(R.id.lv_paihangbang);

        headImage = (ImageView) rootView.findViewById(R.id.iv_ft_head);//头像

        cashButton.setOnClickListener(this);
        pointsButton.setOnClickListener(this);
        ruleText.setOnClickListener(this);
        findText.setOnClickListener(this);
        imageLoader = ImageLoader.getInstance();
        // The shared ImageLoader singleton is set up with the app configuration before
        // showUserInfo asks it to display the portrait.
        imageLoader.init(JBBApplication.getImageLoaderConfig());//初始化，后边取图调用时候有用

        connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);//网络管理器
        // The first probe runs off the main thread; draw taps probe again synchronously, so they
        // do not depend on this task having finished.
        new NetworkCheckTask().execute();                    //检查网络链接
    }

    private void checkNetwork() {
        // The flag is true if any reported network is in the CONNECTED state; an empty array
        // leaves it false.
        NetworkInfo[] allNetworkInfo = connectivityManager.getAllNetworkInfo();
        boolean connected = false;
        for (NetworkInfo networkInfo : allNetworkInfo) {
            if (networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                connected = true;
            }
        }
        networkConnected = connected;
    }

    /**
     * 碎片的重写方法
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // context is assigned only here, after onCreateView, so anything that uses it must run
        // after this callback.
        context = getActivity();
    }

    /**
     * 检查用户是否已登录，未登录则跳转到登录页
     */

    private boolean checkLogin() {
        userId = SharedPreferencesHelper.getValueByKey(getActivity(), "userId");//点击时候同样检测userId是否为空
        // With no id, the user is sent to login with request code 10, which onActivityResult
        // matches to reload data; false stops the caller from drawing.
        if (!StringUtils.isNotEmpty(userId)) { //检测为空进行一系列操作
            Intent intent = new Intent(getActivity(), Login_activity.class);
            Toast.makeText(getActivity(), "亲，请您先登录哦！", Toast.LENGTH_LONG).show();//利用弹出框显示
            startActivityForResult(intent, 10);
            return false;
        } else {
            return true;
        }
    }

    /**
     * 控件的监听事件的匹配
     */
    @Override
    public void onClick(View v) {

        Animation liftAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.set_lift);      //获取到R.anim.set_lift
        Animation rightAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.set_right);    //获取到R.anim.set_right
        Animation centerAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.set_center);


        liftAnimation.setRepeatCount(10);//动画重复次数


        switch (v.getId()) {

            case R.id.tv_ft_rule://规则
                startActivity(new Intent(getActivity(), Choujiang_rule.class));
                break;
            case R.id.tv_ft_find://查询结果
                startActivity(new Intent(getActivity(), Choujiang_query.class));
                break;
            case R.id.iv_ft_xianjin://现金抽奖按钮
                 // The network is checked synchronously on the main thread so the flag is current
                 // before the draw is allowed.
                 checkNetwork();
                 if (!networkConnected) {// 判断网络是否已经链接
                    Toast.makeText(getActivity(), "亲，请检查你的网络！", Toast.LENGTH_SHORT).show();
                    break;
                }
                //检查用户是否已登录
                if (checkLogin()) {
                    // The ticket count is parsed from the label text, which must hold a plain
                    // integer by now; otherwise parseInt throws NumberFormatException.
                    int marginCtn = Integer.parseInt(availableDrawsText.getText().toString()); //将可用抽奖券的数量转成int型
                    if (marginCtn > 0) { //>0说明有抽奖券，则开始抽奖
                        // Cash draw: the type "xianjin" goes to PrizeStartTask.
                        drawPrize("xianjin");
                        availableDrawsText.setText(marginCtn + "");
                    } else {//用户没有抽奖券了
                        Toast.makeText(getActivity(), "亲，您的抽奖权已用完！", Toast.LENGTH_SHORT).show();//并提示
                    }
                }
                break;

            case R.id.iv_ft_jifen:                           //积分抽奖按钮，先检查网络和登录，有抽奖券进行抽奖
                checkNetwork();
                if (!networkConnected) {
                    Toast.makeText(getActivity(), "亲，请检查你的网络！", Toast.LENGTH_SHORT).show();
                    break;
                }
                if (checkLogin()) {
                    int marginCtn = Integer.parseInt(availableDrawsText.getText().toString());
                    if (marginCtn > 0) {
                        // Points draw: the same checks as the cash path, and only the type string
                        // "jifen" differs.
                        drawPrize("jifen");
                        availableDrawsText.setText(marginCtn + "");
                    } else {
                        Toast.makeText(getActivity(), "亲，您的抽奖权已用完！", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }

    /**
     * 抽奖
     */
    private void drawPrize(String type) {
        // Runs the draw asynchronously with this fragment, its activity and the draw type.
        new PrizeStartTask(this, getActivity(), type).execute();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10 is the request code that checkLogin uses. The result code is not checked, so data
        // reloads even if the user leaves login without signing in.
        if (requestCode == 10) { //登录返回后重新加载数据
            userId = SharedPreferencesHelper.getValueByKey(getActivity(), "userId");
            loadData();
        }
    }

    /**
     * Grid adapter over drawable ids: getItem returns the boxed id and getItemId the position.
     */
    class PrizeImageAdapter extends BaseAdapter {

        private int[] imageIds;

        public PrizeImageAdapter(int[] imageIds) {
            this.imageIds = imageIds;
        }

        @Override
        public int getCount() {
            return imageIds.length;
        }

        @Override
        public Object getItem(int position) {
            return imageIds[position];
        }

        @Override
        public long getItemId(int position) {

            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each call inflates a new item view and sets the drawable id as its background.
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.zhongjiang_item, null);
            ImageView itemImage = (ImageView) view.findViewById(R.id.iv_1);
            itemImage.setBackgroundResource(imageIds[position]);
            return view;
        }

    }

    /**
     * Runs checkNetwork on a worker thread; any exception is printed and swallowed, which leaves
     * networkConnected as it was.
     */
    private class NetworkCheckTask extends AsyncTask<String, String, String> {             //网络监测

        @Override
        protected  String doInBackground(String... strings) {
            try {
                checkNetwork();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

    }

    /**
     * Builds and shows a dialog with no title bar. The close icon gets a PrizeCancelClickListener
     * on this fragment, and the grid and image are kept in fields for later use.
     */
    final void showPrizePopup() {                                 //创建抽奖结束显示中奖信息的弹出框(choujiang_popwindow)
        popupDialog = new Dialog(getActivity());
        // requestWindowFeature has to come before setContentView, because Android rejects feature
        // requests once content has been added.
        popupDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);//无标题
        popupDialog.setContentView(R.layout.choujiang_popwindow);
        ImageView popwindowUpImageView = (ImageView) popupDialog.getWindow().findViewById(R.id.iv_close);       //关闭按钮
        popwindowUpImageView.setOnClickListener(new PrizeCancelClickListener(Fragment_prize.this));
        Window window = popupDialog.getWindow();
        window.getAttributes();
        winnerGrid = (GridView) window.findViewById(R.id.gv_zhongjiang);               //中奖展示的栅格
        // The grid is sized from the screen width; a 720-pixel screen gives a grid 710 wide and
        // 360 high.
        winnerGrid.setLayoutParams(new LinearLayout.LayoutParams(AppConfig.screenWidth - 10, AppConfig.screenWidth / 2)); //布局参数
        popupImage = (ImageView) window.findViewById(R.id.iv_1);
        popupDialog.show();
    }
}
