CREATE TABLE user_account_bp (
	user_name VARCHAR(255) NOT NULL,
	user_id BIGINT NOT NULL,
	account_ext_id VARCHAR(75) NOT NULL,
	PRIMARY KEY (user_name, account_ext_id)
);

CREATE TABLE ws_configuration (
	ws_name VARCHAR(75) NOT NULL PRIMARY KEY,
	ws_endpoint VARCHAR(255) NOT NULL,
	ws_user VARCHAR(75),
	ws_pwd VARCHAR(75)
);
