/*
 * Grid cell that shows one country or region: a picture chosen from the entry's id, and the
 * entry's name as text. The child views are looked up in onFinishInflate, so the cell must come
 * from inflating a layout that contains iv_countrypic and tv_countryname. setData then stores the
 * entry and draws it, and a recycled cell is redrawn by calling setData again.
 */
package com.drasato.llxue.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drasato.llxue.R;
import com.drasato.llxue.common.draggrid.model.CountryRegionalItem;

public class HomeGridItemView extends LinearLayout {

    private ImageView countryImage;
    private TextView countryName;

    private Context context;
    private CountryRegionalItem item;

    public HomeGridItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public HomeGridItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public HomeGridItemView(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Both lookups run from onFinishInflate. setData depends on them, so it must only be called on
     * an inflated cell.
     */
    private void initViews() {
        countryImage = (ImageView) findViewById(R.id.iv_countrypic);
        countryName = (TextView) findViewById(R.id.tv_countryname);
    }

    private void refresh() {
        bindCountryImage();
    }

    /**
     * Ids 1 to 17 each pick one drawable, and id 17 is the extra cell that HomeItemHeadView
     * appends, which gets more_erea. Any other id leaves the image unchanged, so a recycled cell
     * would still show the previous entry's picture.
     */
    private void bindCountryImage() {
        switch (item.id) {
        case 1:// 美国
            countryImage.setImageResource(R.drawable.area_america);
            break;
        case 2:// 英国
            countryImage.setImageResource(R.drawable.area_british);
            break;
        case 3:// 加拿大
            countryImage.setImageResource(R.drawable.area_canada);
            break;
        case 4:// 澳洲
            countryImage.setImageResource(R.drawable.area_australien);
            break;
        case 5:// 新西兰
            countryImage.setImageResource(R.drawable.area_zealand);
            break;
        case 6: // 香港
            countryImage.setImageResource(R.drawable.area_hong_kong);
            break;
        case 7: // 韩国
            countryImage.setImageResource(R.drawable.area_south_korea);
            break;
        case 8:// 日本
            countryImage.setImageResource(R.drawable.area_japan);
            break;

        case 9:// 德国
            countryImage.setImageResource(R.drawable.area_germany);
            break;
        case 10:// 法国
            countryImage.setImageResource(R.drawable.area_france);
            break;
        case 11:// 新加坡
            countryImage.setImageResource(R.drawable.area_singapore);
            break;
        case 12:// 北欧
            countryImage.setImageResource(R.drawable.area_nordic);
            break;
        case 13:// 瑞士
            countryImage.setImageResource(R.drawable.area_switzerland);
            break;
        case 14:// 爱尔兰
            countryImage.setImageResource(R.drawable.area_ireland);
            break;

        case 15:// 意大利
            countryImage.setImageResource(R.drawable.area_italy);
            break;
        case 16: // 荷兰
            countryImage.setImageResource(R.drawable.area_netherlands);
            break;
        case 17: // 更多地区
            countryImage.setImageResource(R.drawable.more_erea);
            break;
        }
        // The name is set for every id, including ids with no picture case.
        countryName.setText(item.name);

    }

    /**
     * item must not be null, because bindCountryImage reads item.id at once. The context given
     * here replaces the one stored by the constructor.
     */
    public void setData(CountryRegionalItem item, Context context) {
        this.item = item;
        this.context = context;
        refresh();

    }

    @Override
    protected void onFinishInflate() {
        // The children exist only once inflation has finished, so this is the earliest point at
        // which findViewById can find them.
        super.onFinishInflate();
        initViews();
    }
}
