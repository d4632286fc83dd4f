// Stand-in for the UC game SDK (cn.uc.gamesdk), which cannot be had here: the exception its calls declare.
package cn.uc.gamesdk;

public class UCCallbackListenerNullException extends RuntimeException {
}
