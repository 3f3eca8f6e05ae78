/*
 * Checks that a slogan set on the stub server reaches LauncherViewModel's slogan LiveData through
 * the LauncherRepository singleton, with its id, image URL and display seconds unchanged.
 */
package com.valvinor.capsule.repository;

import static org.junit.Assert.assertEquals;

import com.valvinor.capsule.StubServerRule;
import com.valvinor.capsule.model.SloganModel;
import com.valvinor.capsule.viewmodel.LauncherViewModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LauncherRepositoryTest {
    @Rule
    public StubServerRule stub = new StubServerRule();

    @Test
    public void sloganHeldByServerReachesViewModel() {
        stub.server().launcher().setSlogan("s1", "http://localhost/slogan.png", 3);
        LauncherViewModel viewModel = new LauncherViewModel(LauncherRepository.getInstance());

        viewModel.loadSlogan();
        // The value may arrive after loadSlogan returns, so the test polls for it before reading
        // it.
        StubServerRule.waitFor(() -> viewModel.slogan().getValue() != null);

        SloganModel slogan = viewModel.slogan().getValue();
        assertEquals("s1", slogan.getSloganId());
        assertEquals("http://localhost/slogan.png", slogan.getImageUrl());
        assertEquals(3, slogan.getDisplaySeconds());
    }
}
