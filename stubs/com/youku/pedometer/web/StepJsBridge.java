// Stand-in for com.youku.pedometer.web.StepJsBridge (Youku pedometer SDK): the page's step counter bridge, no step sensor here
package com.youku.pedometer.web;

public class StepJsBridge {
}
