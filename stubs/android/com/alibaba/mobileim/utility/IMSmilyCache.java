// Stand-in for the Alibaba OpenIM SDK's IMSmilyCache (com.alibaba.mobileim.utility.IMSmilyCache):
// the emoticon cache handed to notification hooks; this stand-in keeps no emoticons.
package com.alibaba.mobileim.utility;

public class IMSmilyCache {
}
