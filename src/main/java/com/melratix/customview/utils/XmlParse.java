/*
 * Reads the view tag XML config with a pull parser and returns a map from each child element's
 * integer type to a ViewTagBean. The viewBeanClass attribute of the most recent layout element is
 * carried into every child that follows it. A child's bean is only created when its end tag
 * arrives, after its type and layout attributes were read at the start tag. Missing or malformed
 * attributes, parse errors and read errors all surface as IllegalArgumentException.
 */
package com.melratix.customview.utils;

import com.melratix.customview.bean.ViewTagBean;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 解析xml
 */
public class XmlParse {

    private static final String TAG = "XmlParse";

    /**
     * 解析view_tag_config配置文件，返回type与ViewTagBean的映射
     */
    public static HashMap<Integer, ViewTagBean> readViewTagConfig(InputStream configIs) {
        HashMap<Integer, ViewTagBean> viewTagBeanMap = null;
        ViewTagBean viewTagBean = null;
        try {
            XmlPullParser xmlPullParser = XmlPullParserFactory.newInstance().newPullParser();
            xmlPullParser.setInput(configIs, "UTF-8");
            String viewBeanClass = null;
            String layoutName = null;
            // These locals hold state across parser events: layoutType and layoutName belong to
            // the current child, viewBeanClass to the enclosing layout element.
            int layoutType = -1;
            int event = xmlPullParser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                switch (event) {
                    case XmlPullParser.START_DOCUMENT:
                        // The map only exists once START_DOCUMENT has been seen, and the END_TAG
                        // branch puts into it.
                        viewTagBeanMap = new HashMap<>();
                        break;
                    case XmlPullParser.START_TAG:
                        String tagName = xmlPullParser.getName();
                        if ("layout".equals(tagName)) {
                            //需要单独解析viewBeanClass属性
                            viewBeanClass = xmlPullParser.getAttributeValue(null, "viewBeanClass");
                        } else if ("child".equals(tagName)) {
                            String type = xmlPullParser.getAttributeValue(null, "type");
                            try {
                                // A missing type attribute gives a null string, which
                                // Integer.valueOf also rejects with NumberFormatException, so a
                                // missing value and a non-integer value end in the same exception.
                                layoutType = Integer.valueOf(type);
                            } catch (NumberFormatException e) {
                                throw new IllegalArgumentException("配置文件view_tag_config.config <child>节点缺少type属性 或type属性值不为整数");
                            }
                            layoutName = xmlPullParser.getAttributeValue(null, "layout");
                            if (layoutName == null) {
                                throw new IllegalArgumentException("配置文件view_tag_config.config <child>节点缺少缺少layout属性");
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        String endTagName = xmlPullParser.getName();
                        if ("child".equals(endTagName)) {
                            //<child />节点处理结束
                            viewTagBean = new ViewTagBean(layoutType, layoutName, viewBeanClass);
                            // A later child with the same type replaces the earlier bean. For
                            // example, type="3" layout="item_a" under viewBeanClass="X" gives the
                            // entry 3 -> ViewTagBean(3, "item_a", "X").
                            viewTagBeanMap.put(layoutType, viewTagBean);
                        }
                        break;
                }
                event = xmlPullParser.next();
            }
        } catch (XmlPullParserException e) {
            throw new IllegalArgumentException("配置文件view_tag_config.config 解析失败", e);
        } catch (IOException e) {
            throw new IllegalArgumentException("配置文件view_tag_config.config 读取失败", e);
        }
        return viewTagBeanMap;
    }
}
