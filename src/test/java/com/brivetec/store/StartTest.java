package com.brivetec.store;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest extends AppTestBase {

	@Test
	public void splashLoadsCitiesThenShowsHome() {
		launch();
		System.out.println(screenTexts());
	}
}
