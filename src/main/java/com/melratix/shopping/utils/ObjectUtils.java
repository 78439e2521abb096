/*
 * Builds lists of plain Object instances, sized by a number given or drawn at random, so list
 * views have entries to show.
 */
package com.melratix.shopping.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ObjectUtils {

    public static final String default_img = "http://pic.35pic.com/normal/07/45/43/8005210_104555539375_2.jpg";

    public static List<Object> getRandomObjectList() {
        Random random = new Random();
        // Gives 0 to 29 items, so the list can be empty.
        int num = random.nextInt(30);
        return getObjectList(num);
    }

    public static List<Object> getRandomObjectList(int maxSize) {
        Random random = new Random();
        // maxSize must be positive, or Random.nextInt throws IllegalArgumentException, and the
        // size is at most maxSize - 1.
        int num = random.nextInt(maxSize);
        return getObjectList(num);
    }

    public static List<Object> getRandomObjectList(int minSize, int maxSize) {
        Random random = new Random();
        int num = random.nextInt(maxSize);
        // Draws below minSize are raised to it; with min 5 and max 10, a draw of 3 becomes 5, so
        // sizes run from 5 to 9.
        if (num < minSize) {
            num = minSize;
        }
        return getObjectList(num);
    }

    public static List<Object> getObjectList(int num) {
        List<Object> objectList = new ArrayList<>();
        for (int i = 0; i < num; i++) {
            objectList.add(new Object());
        }
        return objectList;
    }

}
