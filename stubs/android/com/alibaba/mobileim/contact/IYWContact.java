// Stand-in for the Alibaba OpenIM SDK's IYWContact (com.alibaba.mobileim.contact.IYWContact): an IM user.
package com.alibaba.mobileim.contact;

public interface IYWContact {

    String getUserId();
}
