/*
 * Empty abstract base class whose only member is a no-argument constructor that calls super.
 */
package net.bralaro.goldprice.m122.tools;

public abstract class BaseTool {

    public BaseTool() {
        super();
    }

}
