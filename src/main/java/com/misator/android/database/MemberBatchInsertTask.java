package com.misator.android.database;

import com.misator.android.item.Member;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Inserts each member through the manager's dao; a member whose id is already stored is updated.
 */
final class MemberBatchInsertTask implements Callable<Object> {
	final MemberDbManager manager;
	final List members;

	MemberBatchInsertTask(MemberDbManager parent, List members) {
		manager = parent;
		this.members = members;
	}

	@Override
	public final Object call() throws SQLException {
		for (Object item : members) {
			Member member = (Member) item;
			manager.dao.createOrUpdate(member);
		}
		return null;
	}
}
