/*
 * Callback that receives a chosen date as an int array when confirmed.
 */
package gugu.com.dingzengbao.interfaces;

public interface ChooseDateInterface {

    void sure(int[] date);
}
