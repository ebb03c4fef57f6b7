/*
 * Runs after authentication succeeds: stores the pass key and member id, then fires five API
 * requests (profile, member configs, groups, left menu, members), and each request's mapper
 * persists its result. The requests are merged, bound to FirstPage, and subscribed with
 * FirstPageNoopSubscriber for items, FirstPageLoginErrorCallback for failure, and
 * FirstPageLoginCompleteCallback for completion, which dismisses the loading dialog and navigates
 * on.
 */
package com.misator.android.page;

import com.misator.android.MyProfile;
import com.misator.android.item.Auth;
import com.misator.android.item.Group;
import com.misator.android.item.LeftMenu;
import com.misator.android.item.Member;
import com.misator.android.item.MemberConfigs;
import com.misator.android.item.Profile;
import com.misator.android.network.ApiClients;

import java.util.ArrayList;

import rx.Observable;
import rx.android.app.AppObservable;

final class FirstPageLoginSuccessCallback implements rx.functions.Action1 {
    final FirstPage page;

    FirstPageLoginSuccessCallback(FirstPage $receiver) {
        page = $receiver;
    }

    @Override
    public final void call(Object result) {
        final Auth.AuthResult authResult = (Auth.AuthResult) result;

        page.app.setPassKey(authResult.passKey);
        MyProfile.setMeId(authResult.memberId);

        page.passwordChangeRequired = authResult.isFirstLogin;

        final MemberConfigs.RestAPI memberConfigService = ApiClients.createPlainService(MemberConfigs.RestAPI.class);
        final Profile.RestAPI profileService = ApiClients.createPlainService(Profile.RestAPI.class);
        // Groups are read through this service with page argument 1.
        final Group.RestAPI oldGroupService = ApiClients.createPlainService(Group.RestAPI.class);
        final LeftMenu.RestApi leftMenuService = ApiClients.createAltService(LeftMenu.RestApi.class);
        final Member.RestAPI memberService = ApiClients.createPlainService(Member.RestAPI.class);

        ArrayList observables = new ArrayList<>();
        // cache() makes each source run its request and mapper at most once, even if the merged
        // stream is subscribed again.
        observables.add(profileService.getMyProfile()
                .map(new FirstPageProfileMapper(page)).cache());
        observables.add(memberConfigService.getConfigs()
                .map(new FirstPageConfigMapper(page)).cache());
        observables.add(oldGroupService.getWttGroups(1)
                .map(new FirstPageGroupsMapper(page)).cache());
        observables.add(leftMenuService.getLeftMenuItems()
                .map(new FirstPageLeftMenuMapper(page)).cache());
        observables.add(memberService.getMembers()
                .map(new FirstPageMembersMapper(page)).cache());

        // The merged stream completes only after all five requests succeed, and any failure goes
        // to onError. Each mapper has already written its data by then.
        Observable zipped = Observable.merge(observables);

        // bindActivity delivers notifications on the main thread and stops forwarding them once
        // FirstPage is finishing, so callbacks that touch its views do not run on a closing page.
        Observable fullObservable = AppObservable.bindActivity(page, zipped);

        FirstPageNoopSubscriber onNext = new FirstPageNoopSubscriber(page);
        FirstPageLoginErrorCallback onError = new FirstPageLoginErrorCallback(page);
        FirstPageLoginCompleteCallback onCompleted = new FirstPageLoginCompleteCallback(page);
        // Kept in loginRequest so that both error callbacks can unsubscribe it.
        page.loginRequest = fullObservable.subscribe(onNext, onError, onCompleted);
    }
}
