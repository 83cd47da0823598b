package com.ixnevex.model.interfaces;

/**
 * Receives the answer of a server call on the main thread: the parsed result, or the fault.
 */
public interface DataInvokeCallBack<T> {
    void success(T data);

    void fault(Object data);
}
