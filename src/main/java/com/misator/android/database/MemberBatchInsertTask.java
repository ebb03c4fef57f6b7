package com.misator.android.database;

import com.misator.android.item.Member;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Inserts each member through the manager's dao. create, not createOrUpdate, so a duplicate id
 * throws and stops the batch.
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
			manager.dao.create(member);
		}
		return null;
	}
}
