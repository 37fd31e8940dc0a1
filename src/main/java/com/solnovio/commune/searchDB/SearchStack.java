/*
 * Keeps search strings newest-last in an array, moving a repeated string to the top instead of
 * adding it again.
 */
package com.solnovio.commune.searchDB;

/**
 * Array-backed stack of search strings. It starts with 20 slots, and after clear the next put or putAll
 * allocates 100. Callers must keep the count within the array length, because nothing checks it.
 */
public class SearchStack {
    //the capacity is 10
    private static final int STACK_CAPACITY = 10;
    private String[] data;
    private int top;
    public boolean isFromStack = false;

    public SearchStack() {
        data = new String[STACK_CAPACITY * 2];
        top = -1;
    }

    public void clear() {

        // Drops the array entirely rather than clearing slots, so `getStack` then returns an empty
        // array and the next write reallocates.
        if (data != null && data.length > 0) {
            data = null;
            top = -1;
        }
    }

    public String[] getStack() {
        // Copies only filled slots, for example top 2 gives a three-element array.
        String[] tempData = new String[top + 1];
        if (data != null) {
            System.arraycopy(data, 0, tempData, 0, top + 1);
        }
        return tempData;
    }

    public synchronized String pop() {
        // An empty stack yields null. The popped slot is cleared before the index moves down.
        if (top < 0) {
            return null;
        }
        String pop = data[top];
        data[top] = null;
        top--;
        return pop;
    }

    public synchronized void put(String element) {
        if(data == null){
            data = new String[STACK_CAPACITY *10];
        }
        int index = -1;
        boolean isExist = false;
        for (int i = 0; i <= top; i++) {
            if (data[i].equals(element)) {
                index = i;
                isExist = true;
                break;
            }
        }
        // Records whether the last `put` found the string already present.
        isFromStack = isExist;
        if (!isExist)  {
            top++;
            data[top] = element;
        }else {
            // move the existing element to the top, shifting the ones above it down
            String tempData = data[index];
            // For example [a, b, c] with "a" put again becomes [b, c, a]: later items shift down
            // one slot and "a" goes to the top.
            for (int i = 0, j = index; i < top - index; i++, j++) {
                data[j] = data[j + 1];
            }
            data[top] = tempData;
        }

    }

    public synchronized void putAll(String[] elements) {
        if(data == null){
            data = new String[STACK_CAPACITY *10];
        }
        // Appends every element in order, with no duplicate check, unlike `put`.
        for (String element : elements) {
            top++;
            data[top] = element;
        }

    }

    public synchronized void reverse() {
        int last = top;
        // Swaps pairs from both ends up to the middle, for example four items take two swaps and a
        // middle item stays put.
        for (int i = 0; i < (top + 1) / 2; i++) {
            String tempData = data[i];
            data[i] = data[last];
            data[last] = tempData;
            last--;
        }
    }

    @Override
    public String toString() {
        String result = "";
        if (data == null) {
            return result;
        }
        // Appends every slot of the array after a comma, including empty ones.
        for (String s : data) {
            result = result + "," +  s;
        }
        return result;
    }
}
