/*
 * Lists the people who can be invited to a party and sends the chosen ones an invitation. The
 * party id and an optional background image URL come in through the intent. On start the screen
 * asks the presenter for the invite list, which comes back through showInviteListDetail and fills
 * the adapter. Each row tap adds that row's imid and status to users, and the send button posts
 * users with the party id to the presenter. A status of "1" in the reply sets result code 666 and
 * closes the screen.
 */
package com.belbenia.dingtaokeA.activity.selparty;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.belbenia.dingtaokeA.R;
import com.belbenia.dingtaokeA.activity.userinfodetail.UserInfoDetailActivity;
import com.belbenia.dingtaokeA.adapter.SelPartyAdapter;
import com.belbenia.dingtaokeA.base.BaseActivity;
import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;
import com.belbenia.dingtaokeA.bean.Items;
import com.belbenia.dingtaokeA.bean.Users;
import com.belbenia.dingtaokeA.listener.OnItemListener;
import com.google.gson.Gson;
import com.superpeer.base_libs.utils.ToastUitl;

import java.util.ArrayList;

public class SelPartyActivity extends BaseActivity<SelPartyPresenter, SelPartyModel> implements SelPartyContract.View {

    private RecyclerView rvContent;
    private SelPartyAdapter selPartyAdapter;
    private TextView tvSendInvite;
    private ImageView ivBackground;
    /**
     * Holds the picked invitees, one entry added per row tap; the list is sent as it stands when
     * the invite button is pressed.
     */
    private ArrayList<Users> users;
    private LinearLayout ll_status;
    private String pid = "";
    private String background;

    @Override
    protected void doBeforeSetcontentView() {
        super.doBeforeSetcontentView();
        // Both extras are read here, before the layout is set, so initView can already use them.
        pid = getIntent().getStringExtra("pid");
        background = getIntent().getStringExtra("background");
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);

    }

    @Override
    public void initView() {
        tvSendInvite = findViewById(R.id.tvSendInvite);
        ivBackground = findViewById(R.id.ivBackground);
        ll_status = findViewById(R.id.ll_status);
        setStatusBarTransparent();
        ll_status.setPadding(0, getStatusBarHeight(), 0, 0);
        initRecycler();
        initListener();
        users = new ArrayList<>();
        // The background image is loaded only when a URL was passed; otherwise ivBackground keeps
        // whatever the layout gives it.
        if (!TextUtils.isEmpty(background)) {
            Glide.with(mContext).load(background).into(ivBackground);
        }
        BaseBody baseBody = new BaseBody();
        // The list request carries the party id in the id field, whereas the invite request in
        // initListener puts it in pid.
        baseBody.setId(pid);
        mPresenter.getInviteList(baseBody);
    }

    private void initListener() {
        tvSendInvite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BaseBody baseBody = new BaseBody();
                baseBody.setPid(pid);
                baseBody.setUsers(users);
                mPresenter.invite(baseBody);
            }
        });
        selPartyAdapter.setOnAvatarClickListener(new SelPartyAdapter.OnAvatarClickListener() {
            @Override
            public void click(View view, int position) {
                Intent intent = new Intent(mContext, UserInfoDetailActivity.class);
                // Rows are cast to Items, so the adapter's data must hold Items for both this
                // listener and the row listener.
                intent.putExtra("imid", ((Items) selPartyAdapter.getData().get(position)).getImid());
                startActivity(intent);
            }
        });
    }

    private void initRecycler() {
        rvContent = findViewById(R.id.rv_content);
        // Starts with no data; rows arrive later through setNewData.
        selPartyAdapter = new SelPartyAdapter(R.layout.item_invite, null);
        rvContent.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvContent.setAdapter(selPartyAdapter);
        selPartyAdapter.setOnItemListener(new OnItemListener() {
            @Override
            public void onItem(int position) {
                // Each tap appends a new Users built from the tapped row's imid and status.
                Users user = new Users();
                user.setImid(((Items) selPartyAdapter.getData().get(position)).getImid());
                user.setStatus(((Items) selPartyAdapter.getData().get(position)).getStatus());
                users.add(user);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sel_party;
    }

    @Override
    public void showInviteListDetail(BaseBeanResult baseBeanResult) {
        Log.i("ssssssss", "baseBeanResult = " + baseBeanResult);
        if (baseBeanResult != null && baseBeanResult.getData() != null && baseBeanResult.getData().getItems() != null && baseBeanResult.getData().getItems().size() != 0) {
            Log.i("ssssssss", "getStatus = " + baseBeanResult.getStatus());
            Log.i("ssssssss", "size = " + baseBeanResult.getData().getItems().size());
            Log.i("ssssssss", "getGifts = " + new Gson().toJson(baseBeanResult.getData().getItems().get(0)));
        }
        // Only status "1" counts as success. A non-empty item list replaces the rows, while an
        // empty one leaves the current rows in place.
        if (baseBeanResult != null && baseBeanResult.getStatus() != null && "1".equals(baseBeanResult.getStatus())) {
            if (baseBeanResult.getData().getItems() != null && baseBeanResult.getData().getItems().size() != 0) {
                selPartyAdapter.setNewData(baseBeanResult.getData().getItems());
            }
            selPartyAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void showInviteResult(BaseBeanResult baseBeanResult) {
        try {
            Log.i("ssssssss", "baseBeanResult = " + baseBeanResult);
            Log.i("ssssssss", "getStatus = " + baseBeanResult.getStatus());
            Log.i("ssssssss", "getStatus = " + baseBeanResult.getMessage());
            if (baseBeanResult != null) {
                if (baseBeanResult.getMessage() != null) {
                    ToastUitl.showShort(mContext, baseBeanResult.getMessage());
                }
                // The server message is toasted whatever the status; only "1" returns result code
                // 666 to the caller and closes the screen.
                if ("1".equals(baseBeanResult.getStatus())) {
                    setResult(666);
                    finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Left empty, so presenter errors and loading changes show nothing on this screen.
     */
    @Override
    public void showErrorTip(String msg) {

    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

}
