/*
 * Takes a place name and returns to MainActivity with it; the city comes from the base class's
 * location callback. FLAG_ACTIVITY_CLEAR_TOP brings back an existing MainActivity and drops the
 * screens above it, and this activity then finishes. The name goes out under both "Search" and
 * "name", and the city under "City".
 */
package com.example.administrator.beiqing;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.example.Util.ToastUtil;
import com.example.administrator.beiqing.base.LocationActity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

/**
 * 搜索地点，回到首页并以该地点为中心找车
 */
public class SearchAtivity extends LocationActity {
    @BindView(R.id.search_text)
    EditText searchText;
    /**
     * Empty until invokeCity runs, so a search made before the first location result sends an
     * empty city.
     */
    private String city = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
    }

    @Override
    protected void invokeCity(String city, String address) {
        this.city = city;
        // The base class's handling still runs after the city is stored.
        super.invokeCity(city, address);
    }

    @OnClick(R.id.search_but)
    public void onClick() {
        String name = searchText.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.show(this, "请输入地点");
            return;
        }
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("Search", name);
        intent.putExtra("City", city);
        intent.putExtra("name", name);
        startActivity(intent);
        finish();
    }
}
