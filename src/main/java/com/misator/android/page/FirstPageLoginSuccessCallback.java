package com.misator.android.page;

import c.g_2;

import com.misator.android.MyProfile;
import com.misator.android.item.Auth;
import com.misator.android.item.EndPoints;
import com.misator.android.item.Group;
import com.misator.android.item.LeftMenu;
import com.misator.android.item.Member;
import com.misator.android.item.MemberConfigs;
import com.misator.android.item.Profile;
import com.misator.android.network.ApiClients;

import java.util.ArrayList;

/**
 * Runs after authentication. It stores the session, then fetches the profile, configs, groups,
 * left menu and members together before navigating on.
 */
final class FirstPageLoginSuccessCallback implements rx.functions.Action1 {
    final FirstPage page;

    FirstPageLoginSuccessCallback(FirstPage $receiver) {
        page = $receiver;
    }

    @Override
    public final void call(Object p1) {
        final Auth.AuthResult authResult = (Auth.AuthResult) p1;
        authResult.toString();

        // The pass key is saved before the follow-up requests are created, because they are made
        // as the logged-in member.
        page.app.setPassKey(authResult.passKey);
        MyProfile.setMeId(authResult.memberId);

        page.passwordChangeRequired = authResult.isFirstLogin;

        final MemberConfigs.RestAPI memberConfigService = ApiClients.createPlainService(MemberConfigs.RestAPI.class);
        final Profile.RestAPI profileService = ApiClients.createPlainService(Profile.RestAPI.class);
        // Groups are read through this service with page argument 1. groupService is created but
        // not used in this method.
        final Group.RestAPI oldGroupService = ApiClients.createPlainService(Group.RestAPI.class);
        final Group.RestAPI groupService = ApiClients.createPlainService(Group.RestAPI.class);
        final LeftMenu.RestApi leftMenuService = ApiClients.createAltService(LeftMenu.RestApi.class);
        final Member.RestAPI memberService = ApiClients.createPlainService(Member.RestAPI.class);
        final EndPoints.RestAPI endpointService = ApiClients.createPlainService(EndPoints.RestAPI.class);

        ArrayList observables = new ArrayList<>();
        observables.add(c.d.a.h.b(profileService.getMyProfile()
                .a(new FirstPageProfileMapper(page))));
        observables.add(c.d.a.h.b(memberConfigService.getConfigs()
                .a(new FirstPageConfigMapper(page))));
        observables.add(c.d.a.h.b(oldGroupService.getWttGroups(1)
                .a(new FirstPageGroupsMapper(page))));
        observables.add(c.d.a.h.b(leftMenuService.getLeftMenuItems()
                .a(new FirstPageLeftMenuMapper(page))));
        observables.add(c.d.a.h.b(memberService.getMembers()
                .a(new FirstPageMembersMapper(page))));

        // The zipped stream emits only after all five requests succeed, and any failure goes to
        // onError. Each mapper has already written its data by then.
        rx.Observable zipped = rx.Observable.a(observables).a(c.d.a.z.a);

        rx.Observable fullObservable = c.a.a.a_2.a(page, zipped);

        FirstPageNoopSubscriber onNext = new FirstPageNoopSubscriber(page);
        FirstPageLoginErrorCallback onError = new FirstPageLoginErrorCallback(page);
        FirstPageLoginCompleteCallback onCompleted = new FirstPageLoginCompleteCallback(page);
        // The subscription is kept on the page so the error callbacks can unsubscribe it.
        page.loginRequest = fullObservable.b(new g_2(fullObservable, onCompleted, onError, onNext));
    }
}
