// Stand-in for Mob SMSSDK's EventHandler: receives the results of SMSSDK's requests.
package cn.smssdk;

public abstract class EventHandler {
    public abstract void afterEvent(int event, int result, Object data);
}
