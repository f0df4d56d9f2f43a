package net.bralaro.goldprice.m000.tools;

import net.bralaro.goldprice.m501.tools.Minitools;

/**
 * 进度框工具：showProgressDialog / dismissProgressDialog, as in Minitools.
 */
public class Pbtools extends Minitools {
}
