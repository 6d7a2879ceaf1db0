/*
 * Builds the fixed list of pet question categories, each a QaMainInfo holding a title, a drawable
 * resource id and a string type id; getMainQaData fills a new list through createQaInfo on every
 * call.
 */
package co.telnofen.bxsdkdemo.ui.utils;

import co.telnofen.bxsdkdemo.R;
import co.telnofen.bxsdkdemo.ui.bean.QaMainInfo;

import java.util.ArrayList;
import java.util.List;

public class DataUtils {


    /**
     * Returns eleven entries in insertion order, with type ids running as strings from "1" to
     * "11", so the position in the list and the id move together when an entry is added or moved.
     */
    public static List<QaMainInfo> getMainQaData() {

        List<QaMainInfo> datas = new ArrayList<>();

        QaMainInfo info01 = createQaInfo("狗狗", R.drawable.ic_gougou,"1");
        datas.add(info01);
        QaMainInfo info02 = createQaInfo("猫猫", R.drawable.ic_maomao,"2");
        datas.add(info02);
        QaMainInfo info03 = createQaInfo("兔子", R.drawable.ic_tutu,"3");
        datas.add(info03);
        QaMainInfo info04 = createQaInfo("仓鼠", R.drawable.ic_cangshu,"4");
        datas.add(info04);
        QaMainInfo info05 = createQaInfo("观赏鱼", R.drawable.ic_yu,"5");
        datas.add(info05);
        QaMainInfo info06 = createQaInfo("观赏鸟", R.drawable.ic_niao,"6");
        datas.add(info06);
        QaMainInfo info07 = createQaInfo("观赏龟", R.drawable.ic_gui,"7");
        datas.add(info07);
        QaMainInfo info08 = createQaInfo("观赏蛇", R.drawable.ic_she,"8");
        datas.add(info08);
        QaMainInfo info09 = createQaInfo("观赏蜘蛛", R.drawable.ic_zhizhu,"9");
        datas.add(info09);
        QaMainInfo info10 = createQaInfo("其它宠物", R.drawable.ic_congwu,"10");
        datas.add(info10);
        QaMainInfo info11 = createQaInfo("宠物行业", R.drawable.ic_hangye,"11");
        datas.add(info11);

        return datas;
    }

    /**
     * Copies the three arguments onto a fresh QaMainInfo as given, with no checks on title,
     * resource id or type id.
     */
    private static QaMainInfo createQaInfo(String title, int resId,String typeId) {
        QaMainInfo info = new QaMainInfo();
        info.setTitle(title);
        info.setResId(resId);
        info.setTypeId(typeId);
        return info;
    }
}
